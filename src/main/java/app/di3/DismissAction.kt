/*
 * Koin definition that assembles a TransitStatusRepository from four dependencies looked up by
 * type in the calling scope.
 */
package app.di3

import api.ApiConfig
import api.LocationApi
import api.StopsApi
import api.TripsApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import transit.TransitStatusRepository

object DismissAction : Function2<Scope, ParametersHolder, TransitStatusRepository> {
    /**
     * Arguments are resolved in constructor order: ApiConfig, LocationApi, TripsApi, then
     * StopsApi. The first missing definition aborts construction.
     */
    override fun invoke(
        scope: Scope, parameters: ParametersHolder
    ): TransitStatusRepository = TransitStatusRepository(
        scope.get<ApiConfig>(
            qualifier = null, parameters = null
        ), scope.get<LocationApi>(
            qualifier = null, parameters = null
        ), scope.get<TripsApi>(
            qualifier = null, parameters = null
        ), scope.get<StopsApi>(
            qualifier = null, parameters = null
        )
    )
}
