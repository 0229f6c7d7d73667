/*
 * Screen event vtc_company_confirm, given only an id and labelled Confirm by its toString.
 */
package app.analytics.screens

import app.analytics.ScreenEvent

data object VtcCompanyConfirm : ScreenEvent("vtc_company_confirm") {
    override fun toString() = "Confirm"
}
