/*
 * Records payment-method actions as Event values, each a fixed name plus the method's token,
 * through the tracker's trackAction.
 */
package analytics

import app.analytics.screens.AnalyticsTracker

/** The user's actions on a payment method (by its token): top-ups, history, removal. */
class PaymentMethodAnalytics(private val tracker: AnalyticsTracker) {
    /**
     * As a data class, two events with the same name and token are equal.
     */
    data class Event(val name: String, val paymentMethodToken: String)

    fun trackVoucherTopUp(token: String) = tracker.trackAction(Event("voucher_top_up", token))

    fun trackCreditCardTopUp(token: String) = tracker.trackAction(Event("credit_card_top_up", token))

    fun trackTransactionHistory(token: String) = tracker.trackAction(Event("transaction_history", token))

    fun trackRemoveCard(token: String) = tracker.trackAction(Event("remove_card", token))

    fun trackRemoveCardCancelled(token: String) = tracker.trackAction(Event("remove_card_cancelled", token))
}
