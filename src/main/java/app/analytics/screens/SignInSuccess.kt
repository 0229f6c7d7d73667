/*
 * Simple screen event sign_in_ok, built from nothing but its id.
 */
package app.analytics.screens

import app.analytics.SimpleScreenEvent

data object SignInSuccess : SimpleScreenEvent("sign_in_ok") {
    override fun toString() = "SignInSuccess"
}
