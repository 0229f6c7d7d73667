package app.meep.remote.models.paymentmethod

import app.meep.remote.models.NetworkCurrency

/**
 * Only default, imageUrl, token and type are non-null. Every other field is nullable and must be
 * checked before use.
 */
data class NetworkPaymentMethod(
    val default: Boolean,
    val imageUrl: String,
    val imageDetailUrl: String?,
    val token: String,
    val type: String,
    val expirationDate: String?,
    val last4: String?,
    val maskedNumber: String?,
    val email: String?,
    val cardType: String?,
    val minBalance: Double?,
    val currency: NetworkCurrency?,
    val acceptPayments: Boolean?,
    val cardNumber: String?,
    val cardTypeName: String?,
    val balance: Double?,
    val customerNumber: String?,
    val customerId: String?,
    val cardId: String?,
    val cardTitleId: String?,
    val customerBonus: String?,
    val nextVoucherOnCard: String?,
    val canBeUsedOnCzid: List<String>?,
    val status: NetworkDigitalCardStatus?
)
