/*
 * Builds the domain Fare from a network fare price, converting the type, price, original price,
 * promotion and payment methods field by field.
 */
package app.meep.remote.models

import app.meep.domain.models.Fare
import app.meep.domain.models.toPrice
import app.meep.remote.models.paymentmethod.toPaymentMethodType
import app.meep.remote.models.promotion.toPromotionDiscount

import money.fromMinorUnits

fun NetworkFarePrice.toDomain(): Fare {
    // A type name that matches no enum constant, including one in a different case, falls back to
    // ESTIMATED instead of throwing.
    val type = Fare.Type.values().firstOrNull { it.name == farePriceType } ?: Fare.Type.ESTIMATED
    // The value is in minor units; for example, 1250 with 2 fraction digits gives 12.50 in the
    // given currency code.
    val price = value.fromMinorUnits(currency.fractionDigits).toPrice(currency.currencyCode)
    // An original price equal to the current one, or zero, is not shown
    val oPrice = originalPrice?.takeIf { it.value != value && it.value != 0 }?.toPrice()

    val promo = promotion?.let {
        it.type.toPromotionDiscount(it.amount, it.currency)
    }
    val infoMessage = farePriceInfo
    // A null list becomes an empty one, so Fare always receives a list.
    val paymentMethods = providerPaymentMethods?.map { it.toPaymentMethodType() }.orEmpty()
    return Fare(price, type, oPrice, infoMessage, promo, paymentMethods)
}
