/*
 * Wraps a continue callback so the SurveyAnalytics continue-tap hook runs first, then the
 * callback.
 */
package app.survey.ui

import app.analytics.screens.SurveyAnalytics

internal class ContinueAction(
    private val surveyNavigator: SurveyAnalytics,
    private val onContinue: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        surveyNavigator.onContinueButtonTap()
        onContinue()
    }
}
