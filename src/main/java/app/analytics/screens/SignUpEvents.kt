package app.analytics.screens

import app.analytics.SimpleScreenEvent

/** A sign-up [step] the backend refused. */
data class SignUpEvent(val step: Step) : SimpleScreenEvent("sign_up_error") {
    enum class Step { UserInformation, PhoneRequest, PhoneValidation }
}

/** The sign-up steps whose submission is tracked with [AnalyticsTracker.trackStep]. */
enum class ValidationStep { SIGN_UP }
