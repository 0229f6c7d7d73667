/*
 * Screen event vtc_company_close, given only an id and labelled Close by its toString.
 */
package app.analytics.screens

import app.analytics.ScreenEvent

data object VtcCompanyClose : ScreenEvent("vtc_company_close") {
    override fun toString() = "Close"
}
