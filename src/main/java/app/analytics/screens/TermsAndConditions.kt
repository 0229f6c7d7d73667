/*
 * Screen event sign_up_data_terms_conditions, given only an id with no data blocks or parameters.
 */
package app.analytics.screens

import app.analytics.ScreenEvent

data object TermsAndConditions : ScreenEvent("sign_up_data_terms_conditions") {
    override fun toString() = "TermsAndConditions"
}
