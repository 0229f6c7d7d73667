package app.di3

import app.analytics.screens.ReportAnalytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [ReportAnalytics] declares no members yet, so the instance needs nothing from the scope.
 */
object ReportAnalyticsFactory : (Scope, ParametersHolder) -> ReportAnalytics {
    override fun invoke(scope: Scope, params: ParametersHolder): ReportAnalytics = object : ReportAnalytics {}
}
