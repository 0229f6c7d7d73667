/*
 * Koin definition that builds a JourneyMapper, passing the single constructor dependency Koin
 * resolves from the scope by its inferred parameter type.
 */
package app.di3

import app.meep.common.models.trips.JourneyMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

data object JourneyMapperModule : Function2<Scope, ParametersHolder, JourneyMapper> {
    override fun invoke(
        scope: Scope, parameters: ParametersHolder
    ): JourneyMapper = JourneyMapper(
        scope.get(
            qualifier = null,
            parameters = null
        ),
    )


}
