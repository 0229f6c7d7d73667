package app.analytics.screens

import app.analytics.SimpleScreenEvent

/** "Create account" was tapped; the sign-up form may first need the identity types. */
data object CheckIdTypeClick : SimpleScreenEvent("sign_in_create_account_click")

/** The user signed in; tracked once the session is kept. */
data object SignInCompleted : SimpleScreenEvent("sign_in_completed")

/** The sign-in form was submitted. */
data object CredentialsSubmitClick : SimpleScreenEvent("sign_in_credentials_submit_click")

/** The user left the sign-in screen. */
data object CancelDialogClick : SimpleScreenEvent("sign_in_cancel_click")

data object DismissDialogClick : SimpleScreenEvent("sign_in_dismiss_click")

/** The e-mail field was cleared. */
sealed class ClearEvent(id: String) : SimpleScreenEvent(id) {
    data object Default : ClearEvent("sign_in_email_clear")
}

/** The password field was cleared. */
sealed class ResetEvent(id: String) : SimpleScreenEvent(id) {
    data object Default : ResetEvent("sign_in_password_clear")
}

/** The password was shown ("true") or hidden ("false"). */
data class ToggleEvent(val value: String) : SimpleScreenEvent("sign_in_password_visibility")
