/*
 * Builds ProfileAnalytics as an anonymous adapter that forwards each event to AppConfig.logEvent.
 */
package app.di3

import app.analytics.screens.ProfileAnalytics
import app.services.AppConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The profile page's analytics: each event goes to the log through [AppConfig].
 */
object ProfileAnalyticsFactory : (Scope, ParametersHolder) -> ProfileAnalytics {
    override fun invoke(scope: Scope, params: ParametersHolder): ProfileAnalytics {
        // AppConfig must already be bound in the scope; scope.get throws when it is not.
        val appConfig = scope.get<AppConfig>()
        return object : ProfileAnalytics {
            // The optional args travel as one pair keyed "args", which may carry null.
            override fun logEvent(event: String, args: String?) = appConfig.logEvent(event, "args" to args)
            // Back presses log a fixed event name with no arguments.
            override fun logBack() = appConfig.logEvent("menu_profile_back")
        }
    }
}
