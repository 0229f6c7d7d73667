package app.meep.remote.models.paymentmethod

import app.meep.remote.models.NetworkCurrency
import app.meep.domain.models.paymentmethod.PaymentMethod
import app.meep.domain.models.paymentmethod.PaymentMethodType
import money.CurrencyRounder
import logging.LoggerHolder
import java.time.LocalDate
import java.time.YearMonth
import java.util.Currency

/**
 * Only default, imageUrl, token and type are non-null; each domain branch below reads a different
 * subset of the rest.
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

/**
 * A type that maps to Unknown still yields a PaymentMethod.Unknown, so an unrecognised kind does
 * not stop the conversion.
 */
fun NetworkPaymentMethod.toDomain(): PaymentMethod = when (type.toPaymentMethodType()) {
    is PaymentMethodType.ZoneCard -> {
        val currency = this.currency
        val currencyCode = currency?.currencyCode

        // Amounts are rounded to the currency's fractionDigits, or to zero decimals when no
        // currency is sent, and a missing amount becomes 0.0 first. The symbol comes from
        // java.util.Currency for the ISO code, and expirationDate must be ISO text such as
        // 2027-05-31 for LocalDate.parse.
        PaymentMethod.ZoneCard(
            isDefault = default,
            imageUrl = imageUrl,
            token = token,
            paymentMethodType = type.toPaymentMethodType(),
            cardType = cardType.orEmpty(),
            minBalance = CurrencyRounder.round(
                value = minBalance ?: 0.0,
                roundDecimal = currency?.fractionDigits ?: 0
            ),
            symbol = currencyCode?.let { Currency.getInstance(it) }?.symbol.orEmpty(),
            acceptPayments = acceptPayments ?: false,
            expirationDate = expirationDate?.let { LocalDate.parse(it) },
            balance = CurrencyRounder.round(
                value = balance ?: 0.0,
                roundDecimal = currency?.fractionDigits ?: 0
            ),
            cardNumber = cardNumber.orEmpty(),
            cardTypeName = cardTypeName.orEmpty(),
            currencyCode = currency?.currencyCode.orEmpty(),
            customerNumber = customerNumber.orEmpty(),
            canBeUsedOnCzid = canBeUsedOnCzid
        )
    }
    is PaymentMethodType.VirtualizedTransportCard,
    is PaymentMethodType.DigitalTransportCard -> {
        // The outer branch admits only these two types; the else branch only keeps this inner when
        // exhaustive.
        val paymentType = when (type.toPaymentMethodType()) {
            is PaymentMethodType.DigitalTransportCard -> PaymentMethod.TransportCard.Type.DIGITAL
            is PaymentMethodType.VirtualizedTransportCard -> PaymentMethod.TransportCard.Type.VIRTUAL
            else -> error("Invalid paymentMethodType ${type.toPaymentMethodType()}")
        }
        // Transport-specific ids win over the generic ones: cardTitleId over cardType, cardId over
        // cardNumber, customerId over customerNumber, with empty text when both are null. The
        // disclaimer is read from imageDetailUrl.
        PaymentMethod.TransportCard(
            isDefault = default,
            imageUrl = imageUrl,
            token = token,
            paymentMethodType = type.toPaymentMethodType(),
            cardType = cardTitleId ?: cardType.orEmpty(),
            type = paymentType,
            cardNumber = cardId ?: cardNumber.orEmpty(),
            customerNumber = customerId ?: customerNumber.orEmpty(),
            expirationDate = expirationDate?.let { LocalDate.parse(it) },
            customerBonus = this.customerBonus,
            nextVoucherOnCard = this.nextVoucherOnCard,
            disclaimer = this.imageDetailUrl.orEmpty(),
            canBeUsedOnCzid = this.canBeUsedOnCzid,
            status = status?.toTransportCardStatus()
        )
    }
    PaymentMethodType.CreditCard -> PaymentMethod.CreditCard(
        isDefault = default,
        imageUrl = imageUrl,
        token = token,
        paymentMethodType = type.toPaymentMethodType(),
        expirationDate = expirationDate?.let {
            // Expiration date is formatted as "month/year"
            try {
                // A value like 05/2027 splits into month 5 and year 2027 and gives 2027-05-31;
                // text without a slash fails the destructuring and non-numeric parts fail toInt,
                // both landing in the catch.
                val (month, year) = it.split("/").map { it.toInt() }
                YearMonth.of(year, month).atEndOfMonth()
            } catch (e: Throwable) {
                // The error is logged only when a logger is set, and the card keeps a null
                // expiration date instead of aborting the conversion.
                LoggerHolder.logger?.logException(e)
                null
            }
        },
        last4 = last4 ?: "",
        maskedNumber = maskedNumber ?: "",
        cardType = cardType ?: "",
        canBeUsedOnCzid = canBeUsedOnCzid
    )
    /**
     * PayPal entries carry only an email beyond the shared fields; a missing one becomes an empty
     * string.
     */
    PaymentMethodType.Paypal -> PaymentMethod.Paypal(
        isDefault = default,
        imageUrl = imageUrl,
        token = token,
        paymentMethodType = type.toPaymentMethodType(),
        email = email ?: "",
        cardType = cardType ?: "",
        canBeUsedOnCzid = canBeUsedOnCzid
    )
    is PaymentMethodType.Unknown -> PaymentMethod.Unknown(
        isDefault = default,
        imageUrl = imageUrl,
        token = token,
        paymentMethodType = type.toPaymentMethodType(),
        cardType = cardType.orEmpty(),
        canBeUsedOnCzid = canBeUsedOnCzid,
    )
}

/**
 * Several network statuses collapse into one domain value, for example ACTIVE_WITHOUT_INIT reads
 * as ACTIVE; with no else branch, each new status constant needs its own line here.
 */
fun NetworkDigitalCardStatus.toTransportCardStatus(): PaymentMethod.TransportCard.TransportCardStatus = when (this) {
    NetworkDigitalCardStatus.ACTIVE -> PaymentMethod.TransportCard.TransportCardStatus.ACTIVE
    NetworkDigitalCardStatus.ACTIVE_WITHOUT_INIT -> PaymentMethod.TransportCard.TransportCardStatus.ACTIVE
    NetworkDigitalCardStatus.PENDING_TO_TOPUP -> PaymentMethod.TransportCard.TransportCardStatus.PENDING_TO_CHARGE
    NetworkDigitalCardStatus.EXPIRED -> PaymentMethod.TransportCard.TransportCardStatus.EXPIRED
    NetworkDigitalCardStatus.INACTIVE -> PaymentMethod.TransportCard.TransportCardStatus.NOT_ACTIVE
}
