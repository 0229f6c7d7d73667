/*
 * Koin definition that hands out the FeatureFlags object itself, so every resolution yields that
 * same instance.
 */
package app.di3

import features.FeatureFlags
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

data object FeatureFlagsModule : Function2<Scope, ParametersHolder, FeatureFlags> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FeatureFlags {
        return FeatureFlags
    }

}
