/*
 * Simple screen event reset_pass_new_error, built from nothing but its id.
 */
package app.analytics.screens

import app.analytics.SimpleScreenEvent

data object ResetPasswordError : SimpleScreenEvent("reset_pass_new_error") {
    override fun toString() = "ResetPasswordError"
}
