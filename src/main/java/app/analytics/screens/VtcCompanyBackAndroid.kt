/*
 * Screen event vtc_company_back_android, distinct from vtc_company_back and labelled BackAndroid
 * by its toString.
 */
package app.analytics.screens

import app.analytics.ScreenEvent

data object VtcCompanyBackAndroid : ScreenEvent("vtc_company_back_android") {
    override fun toString() = "BackAndroid"
}
