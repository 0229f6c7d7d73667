/*
 * Wraps a dismiss callback so the SurveyAnalytics close hook runs first, then the dismiss
 * callback.
 */
package app.survey.ui

import app.analytics.screens.SurveyAnalytics

internal class DismissAction(
    private val surveyNavigator: SurveyAnalytics,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        surveyNavigator.onCloseDigitalPlatformScreen()
        onDismiss()
    }
}
