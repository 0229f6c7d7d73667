/*
 * Maps a domain payment method to its view model by matching its subtype. Each branch copies the
 * shared fields (default flag, image URL, token, card type and activation) and the raw
 * paymentMethodType value. Zone cards also get a lowercased, normalized card type name and a
 * balance formatted with their currency code. Transport cards split into digital and virtualized
 * views by their type. Expiry is read through isExpired() once, when the conversion runs, so a
 * kept view does not update later.
 */
@file:JvmName("PaymentMethodViewKt")

package app.meep.common.models.cards

import app.meep.domain.models.paymentmethod.PaymentMethod
import formatting.normalize
import java.util.Locale
import formatting.formatCurrency

fun PaymentMethod.toPaymentMethodView(): PaymentMethodView {
    // This when has no else branch, so a new PaymentMethod subtype fails to compile until it gets
    // a branch here. Zone cards always get an empty prefix. Their name holds the card number only
    // for the three listed type values: a TALLINJA_CARD shows its number there, while any other
    // zone card gets an empty name.
    return when (this) {
        is PaymentMethod.CreditCard -> PaymentMethodView.CreditCardView(
            isDefault = isDefault,
            imageUrl = imageUrl,
            token = token,
            cardType = cardType,
            expirationDate = expirationDate,
            isActivated = isActivated,
            isExpired = isExpired(),
            last4 = last4,
            maskedNumber = maskedNumber,
            paymentMethodType = paymentMethodType.value
        )
        is PaymentMethod.Paypal -> PaymentMethodView.PaypalView(
            isDefault = isDefault,
            imageUrl = imageUrl,
            token = token,
            cardType = cardType,
            paymentMethodType = paymentMethodType.value,
            isActivated = isActivated,
            email = email
        )
        is PaymentMethod.ZoneCard -> PaymentMethodView.ZoneCardView(
            isDefault = isDefault,
            imageUrl = imageUrl,
            token = token,
            cardType = cardType,
            paymentMethodType = paymentMethodType.value,
            minBalance = minBalance,
            symbol = symbol,
            prefix = "",
            acceptPayments = acceptPayments,
            cardNumber = cardNumber,
            cardTypeName = cardTypeName.lowercase(Locale.getDefault()).normalize(),
            balance = formatCurrency(balance, currencyCode),
            isActivated = isActivated,
            expirationDate = expirationDate,
            isExpired = isExpired(),
            currencyCode = currencyCode,
            customerNumber = customerNumber,
            // Only these card types expose their number separately
            name = when (paymentMethodType.value) {
                "TUZSA_CARD",
                "TALLINJA_CARD",
                "CYPRUS_MOTION_CARD" -> cardNumber
                else -> ""
            }
        )
        is PaymentMethod.TransportCard -> when (type) {
            // The inner when produces this branch's value, so it must cover every
            // TransportCard.Type too. DIGITAL maps to the digital view, including its status.
            PaymentMethod.TransportCard.Type.DIGITAL -> PaymentMethodView.DigitalTransportCardView(
                isDefault = isDefault,
                imageUrl = imageUrl,
                token = token,
                cardType = cardType,
                paymentMethodType = paymentMethodType.value,
                cardNumber = cardNumber,
                customerNumber = customerNumber,
                isActivated = isActivated,
                expirationDate = expirationDate,
                isExpired = isExpired(),
                status = status
            )
            // VIRTUAL fills the virtualized view from exactly the same fields as the digital case,
            // so only the view class tells them apart.
            PaymentMethod.TransportCard.Type.VIRTUAL -> PaymentMethodView.VirtualizedTransportCardView(
                isDefault = isDefault,
                imageUrl = imageUrl,
                token = token,
                cardType = cardType,
                paymentMethodType = paymentMethodType.value,
                cardNumber = cardNumber,
                customerNumber = customerNumber,
                isActivated = isActivated,
                expirationDate = expirationDate,
                isExpired = isExpired(),
                status = status
            )
        }
        is PaymentMethod.Unknown -> PaymentMethodView.Unknown(
            isDefault = isDefault,
            imageUrl = imageUrl,
            token = token,
            cardType = cardType,
            isActivated = isActivated,
            paymentMethodType = paymentMethodType.value
        )
    }
}
