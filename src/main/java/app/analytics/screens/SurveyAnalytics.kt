package app.analytics.screens

/**
 * Tracks the journey survey. A survey is named by its title and its target (the bus line and the
 * date, comma-joined).
 */
interface SurveyAnalytics {
    fun onContinueButtonTap()

    fun onCloseDigitalPlatformScreen()

    fun trackRatingSelected(question: String, categoryId: Any, description: String, value: Any)

    fun trackSurveyCompleted(title: String, target: String)

    /** [questions] covers every category, [values] only the rated ones. */
    fun trackSurveyIncomplete(title: String, target: String, questions: List<String>, values: List<Any>)

    fun trackCommentSubmitted(title: String, target: String, comment: String)
}
