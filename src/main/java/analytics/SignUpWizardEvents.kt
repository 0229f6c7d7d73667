package analytics

import app.analytics.SimpleScreenEvent

/** A sign-up step was skipped, finishing the wizard. */
data object SkipStepEvent : SimpleScreenEvent("sign_up_skip_step")

/** The phone verification was skipped. */
data object VerificationSkipEvent : SimpleScreenEvent("sign_up_verify_skip")

/** The sign-up was cancelled. */
sealed class CancelEvent(id: String) : SimpleScreenEvent(id) {
    data object Cancelled : CancelEvent("sign_up_cancel")
}

/** A sign-up dialog was dismissed. */
sealed class DismissEvent(id: String) : SimpleScreenEvent(id) {
    data object Dismissed : DismissEvent("sign_up_dismiss")
}

/** The terms were accepted. */
data object ConsentAccepted : SimpleScreenEvent("sign_up_data_consent_accepted")
