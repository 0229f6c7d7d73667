/*
 * Screen event vtc_company_back, given only an id and labelled Back by its toString.
 */
package app.analytics.screens

import app.analytics.ScreenEvent

data object VtcCompanyBack : ScreenEvent("vtc_company_back") {
    override fun toString() = "Back"
}
