/*
 * Screen event sign_up_data_pp_toc whose single EventParams entry passes enable twice, both times
 * under the name enable.
 */
package app.analytics.screens

import app.analytics.ScreenEvent

data class PrivacyPolicyToggle(val enable: String) : ScreenEvent(
    "sign_up_data_pp_toc",
    eventParams = arrayOf(
        EventParams.create<String>(enable,"enable","enable", enable)
    )
) {
    override fun toString() = "PrivacyPolicyAndTermsConditionsToogle(enable=$enable)"
}
