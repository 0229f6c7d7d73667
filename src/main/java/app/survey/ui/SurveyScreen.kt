/*
 * Route strings for the two destinations of the nested survey graph.
 */
package app.survey.ui

sealed class SurveyScreen(val route: String) {
    data object JourneySurvey : SurveyScreen("journeySurveyScreen")
    data object JourneySurveySent : SurveyScreen("journeySurveySentScreen")
}
