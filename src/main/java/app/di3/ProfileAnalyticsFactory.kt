package app.di3

import app.analytics.screens.ProfileAnalytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [ProfileAnalytics] declares no members yet, so the instance needs nothing from the scope.
 */
object ProfileAnalyticsFactory : (Scope, ParametersHolder) -> ProfileAnalytics {
    override fun invoke(scope: Scope, params: ParametersHolder): ProfileAnalytics = object : ProfileAnalytics {}
}
