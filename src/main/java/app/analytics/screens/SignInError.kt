/*
 * Simple screen event sign_in_error, built from nothing but its id.
 */
package app.analytics.screens

import app.analytics.SimpleScreenEvent

data object SignInError : SimpleScreenEvent("sign_in_error") {
    override fun toString() = "SignInError"
}
