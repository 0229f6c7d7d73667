package app.survey.ui

/** What the sent screen shows: the thanks form, or the digital platforms to review on. */
enum class SurveyConfig {
    Default,
    DigitalPlatforms,
}
