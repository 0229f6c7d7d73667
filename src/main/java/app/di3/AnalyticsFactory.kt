/*
 * Koin factory that builds an AnalyticsImpl from the scope's AnalyticsConfig, ignoring any passed
 * parameters.
 */
package app.di3

import app.config.AnalyticsConfig
import app.tracking.AnalyticsImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AnalyticsFactory : (Scope, ParametersHolder) -> AnalyticsImpl {
    override fun invoke(scope: Scope, params: ParametersHolder): AnalyticsImpl {
        // Resolution throws when the scope has no AnalyticsConfig definition.
        val analyticsDestination = scope.get<AnalyticsConfig>()
        return AnalyticsImpl(imp = analyticsDestination)
    }
}
