/*
 * Records whether the survey was completed or left incomplete in analytics, using the survey
 * captured when this action was built.
 */
package app.survey.ui

import app.analytics.screens.SurveyAnalytics

class SurveyConfirmAction(
    private val analytics: SurveyAnalytics,
    private val surveyState: SurveyUiState.SuccessState
) : (Boolean) -> Unit {
    override fun invoke(isComplete: Boolean) {
        val surveyTitle = surveyState.survey.description
        // The target joins the optional BUS_LINE field and the survey date with a comma; without
        // BUS_LINE it is just the date text.
        val surveyTarget = listOfNotNull(
            surveyState.survey.customFields["BUS_LINE"],
            surveyState.survey.date.toString()
        ).joinToString(",")
        if (isComplete) {
            analytics.trackSurveyCompleted(surveyTitle, surveyTarget)
        } else {
            analytics.trackSurveyIncomplete(
                surveyTitle,
                surveyTarget,
                surveyState.survey.categoryList.map { it.question },
                surveyState.selectedData.values.mapNotNull { it?.first?.value }
            )
        }
    }
}
