/*
 * Simple screen event sign_up_ok, built from nothing but its id.
 */
package app.analytics.screens

import app.analytics.SimpleScreenEvent

data object SignUpSuccess : SimpleScreenEvent("sign_up_ok") {
    override fun toString() = "SignUpSuccess"
}
