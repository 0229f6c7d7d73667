package app.analytics.screens

/**
 * Tracks the steps of paying for a product (a card offer or bundle), each by the product's name.
 */
interface AnalyticsPaymentMethod {
    fun trackAddPaymentMethod(productName: String)

    fun trackConfirmClick(productName: String)

    fun trackPaymentError(productName: String)

    fun trackPaymentSuccess(productName: String)
}
