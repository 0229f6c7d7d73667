/*
 * Simple screen event reset_pass_new_ok, built from nothing but its id.
 */
package app.analytics.screens

import app.analytics.SimpleScreenEvent

data object ResetPasswordSuccess : SimpleScreenEvent("reset_pass_new_ok") {
    override fun toString() = "ResetPasswordSuccess"
}
