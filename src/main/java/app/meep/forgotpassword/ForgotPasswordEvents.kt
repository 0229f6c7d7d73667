/*
 * Each user action on the forgot-password screen has an analytics event object with a fixed id.
 * Each tracker extension below sends one of these objects through AnalyticsTracker.trackAction, so
 * a caller logs an action with one call and never spells an id.
 */
package app.meep.forgotpassword

import app.analytics.SimpleScreenEvent
import app.analytics.screens.AnalyticsTracker

/** What the user does on the forgot-password screen, for analytics. */
sealed class ForgotPasswordEvent(id: String) : SimpleScreenEvent(id) {
    /**
     * Each event is a singleton object, so every time an action is sent it passes the same
     * instance with the same id.
     */
    data object CodeReceived : ForgotPasswordEvent("reset_pass_code_received")
    data object ChangePassword : ForgotPasswordEvent("reset_pass_change_click")
    data object ResendCode : ForgotPasswordEvent("reset_pass_resend_code_click")
    data object NewPasswordInput : ForgotPasswordEvent("reset_pass_new_password_input")
    data object NewPasswordVisibility : ForgotPasswordEvent("reset_pass_new_password_visibility")
    data object RepeatPasswordInput : ForgotPasswordEvent("reset_pass_repeat_password_input")
    data object RepeatPasswordVisibility : ForgotPasswordEvent("reset_pass_repeat_password_visibility")
}

/**
 * These are internal, so only code in this module logs these actions. Each returns whatever
 * trackAction returns.
 */
internal fun AnalyticsTracker.trackCodeReceived() = trackAction(ForgotPasswordEvent.CodeReceived)
internal fun AnalyticsTracker.trackChangePassword() = trackAction(ForgotPasswordEvent.ChangePassword)
internal fun AnalyticsTracker.trackResendCode() = trackAction(ForgotPasswordEvent.ResendCode)
internal fun AnalyticsTracker.trackNewPasswordInput() = trackAction(ForgotPasswordEvent.NewPasswordInput)
internal fun AnalyticsTracker.trackNewPasswordVisibility() = trackAction(ForgotPasswordEvent.NewPasswordVisibility)
internal fun AnalyticsTracker.trackRepeatPasswordInput() = trackAction(ForgotPasswordEvent.RepeatPasswordInput)
internal fun AnalyticsTracker.trackRepeatPasswordVisibility() = trackAction(ForgotPasswordEvent.RepeatPasswordVisibility)
