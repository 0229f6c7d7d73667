/*
 * Collects the tokens of card entries whose expiry flag is true, and reports whether the list
 * holds any card.
 */
package app.common.mycard.ui.model

fun List<ItemPaymentMethod>.expiredPaymentMethods(): List<String> =
    filterIsInstance<ItemPaymentMethod.Card>()
        .filter { it.paymentMethod.isExpired == true }
        .map { it.paymentMethod.token }

fun List<ItemPaymentMethod>.hasPaymentMethods(): Boolean =
    any { it is ItemPaymentMethod.Card }
