/*
 * Each of the four payment callbacks logs its own fixed event name through AppConfig, with the
 * product under the "product" key.
 */
package app.services

import app.analytics.screens.AnalyticsPaymentMethod

/**
 * Records each payment step as an event carrying the product's name.
 */
class ServiceB(
    private val appConfig: AppConfig,
) : AnalyticsPaymentMethod {
    override fun trackAddPaymentMethod(productName: String) {
        appConfig.logEvent("payment_add_method", "product" to productName)
    }

    override fun trackConfirmClick(productName: String) {
        appConfig.logEvent("payment_confirm_click", "product" to productName)
    }

    override fun trackPaymentError(productName: String) {
        // Only the product is logged; no error detail reaches the event.
        appConfig.logEvent("payment_error", "product" to productName)
    }

    override fun trackPaymentSuccess(productName: String) {
        appConfig.logEvent("payment_success", "product" to productName)
    }
}
