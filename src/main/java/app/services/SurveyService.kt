/*
 * Each survey callback becomes one log line through AppConfig.logEvent, with its arguments as
 * named parameters.
 */
package app.services

import app.analytics.screens.SurveyAnalytics

/**
 * Records the journey survey's steps as events.
 */
class SurveyService(
    private val appConfig: AppConfig,
) : SurveyAnalytics {
    override fun onContinueButtonTap() {
        appConfig.logEvent("survey_continue")
    }

    override fun onCloseDigitalPlatformScreen() {
        appConfig.logEvent("survey_close")
    }

    override fun trackRatingSelected(question: String, categoryId: Any, description: String, value: Any) {
        // categoryId and value are logged in their toString form.
        appConfig.logEvent(
            "survey_rating_selected",
            "question" to question,
            "category" to categoryId,
            "description" to description,
            "value" to value,
        )
    }

    override fun trackSurveyCompleted(title: String, target: String) {
        appConfig.logEvent("survey_completed", "title" to title, "target" to target)
    }

    override fun trackSurveyIncomplete(title: String, target: String, questions: List<String>, values: List<Any>) {
        // Lists are joined with "|". For example, questions a, b and values 1, 2 log as
        // questions=a|b and values=1|2, so pairs match only by position.
        appConfig.logEvent(
            "survey_incomplete",
            "title" to title,
            "target" to target,
            "questions" to questions.joinToString("|"),
            "values" to values.joinToString("|"),
        )
    }

    override fun trackCommentSubmitted(title: String, target: String, comment: String) {
        // The comment text goes into the log line as given.
        appConfig.logEvent("survey_comment", "title" to title, "target" to target, "comment" to comment)
    }
}
