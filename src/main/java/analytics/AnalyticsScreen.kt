package analytics

/** Screens whose views are tracked, by their analytics [id]. */
enum class AnalyticsScreen(val id: String) {
    FORGOT_PASSWORD("reset_pass"),
    ITINERARY_DETAIL("itinerary_detail"),
    REALTIME("realtime"),
    SIGN_UP_IDENTITY_DOCUMENT("signup_identity_document"),
    Survey("journey_survey"),
    JourneySurveySent("journey_survey_sent"),
}
