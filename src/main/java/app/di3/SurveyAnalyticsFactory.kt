/*
 * Supplies SurveyAnalytics as a SurveyService built around the scope's AppConfig.
 */
package app.di3

import app.analytics.screens.SurveyAnalytics
import app.services.AppConfig
import app.services.SurveyService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SurveyAnalyticsFactory : (Scope, ParametersHolder) -> SurveyAnalytics {
    /**
     * Each call builds a new SurveyService; AppConfig must be bound in the scope.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SurveyAnalytics =
        SurveyService(appConfig = scope.get<AppConfig>())
}
