/*
 * Models a user's saved payment methods as a sealed hierarchy of credit card, PayPal, zone top-up
 * card, transport card and an unknown kind. Every case repeats the same abstract fields, so code
 * can list, sort or pay with any method without checking its kind, and narrows the type only to
 * read card numbers, balances or status. All cases are Serializable, so a chosen method can be
 * passed on as a whole.
 */
package app.meep.domain.models.paymentmethod

import java.io.Serializable
import java.time.LocalDate

/**
 * A user's saved way to pay. [token] identifies it on the server; [canBeUsedOnCzid] lists the
 * company zones that accept it, null meaning no restriction.
 */
sealed class PaymentMethod : Serializable {
    /**
     * Only the default can have this set; sortedByPriority sorts by it in descending order, so a
     * zone's default method comes before its other methods.
     */
    abstract val isDefault: Boolean
    abstract val imageUrl: String
    abstract val token: String
    abstract val paymentMethodType: PaymentMethodType
    abstract val cardType: String
    /**
     * Null and an empty list are different values, so a check on zones must not treat them as the
     * same.
     */
    abstract val canBeUsedOnCzid: List<String>?

    data class CreditCard(
        override val isDefault: Boolean,
        override val imageUrl: String,
        override val token: String,
        override val paymentMethodType: PaymentMethodType,
        val expirationDate: LocalDate?,
        val last4: String,
        val maskedNumber: String,
        override val cardType: String,
        override val canBeUsedOnCzid: List<String>?,
    ) : PaymentMethod()

    /**
     * Has no card number or expiry date; the user sees it by its email instead.
     */
    data class Paypal(
        override val isDefault: Boolean,
        override val imageUrl: String,
        override val token: String,
        override val paymentMethodType: PaymentMethodType,
        val email: String,
        override val cardType: String,
        override val canBeUsedOnCzid: List<String>?,
    ) : PaymentMethod()

    /** A zone's top-up card; amounts are in major units of [currencyCode]. */
    data class ZoneCard(
        override val isDefault: Boolean,
        override val imageUrl: String,
        override val token: String,
        override val paymentMethodType: PaymentMethodType,
        override val cardType: String,
        val minBalance: Double,
        val symbol: String,
        val acceptPayments: Boolean,
        val expirationDate: LocalDate?,
        val balance: Double,
        val cardNumber: String,
        val cardTypeName: String,
        val currencyCode: String,
        val customerNumber: String,
        override val canBeUsedOnCzid: List<String>?,
    ) : PaymentMethod()

    /** A transport card; [disclaimer] is the image with the card's terms. */
    data class TransportCard(
        override val isDefault: Boolean,
        override val imageUrl: String,
        override val token: String,
        override val paymentMethodType: PaymentMethodType,
        override val cardType: String,
        val type: Type,
        val cardNumber: String,
        val customerNumber: String,
        val expirationDate: LocalDate?,
        val customerBonus: String?,
        val nextVoucherOnCard: String?,
        val disclaimer: String,
        override val canBeUsedOnCzid: List<String>?,
        val status: TransportCardStatus?,
    ) : PaymentMethod() {
        enum class Type {
            DIGITAL,
            VIRTUAL,
        }

        // The card's status is nullable, so code reading it must handle a card with no status as
        // well as these four states.
        enum class TransportCardStatus {
            ACTIVE,
            PENDING_TO_CHARGE,
            EXPIRED,
            NOT_ACTIVE,
        }
    }

    /**
     * Holds only the fields every method shares, so a method of a kind the app cannot read can
     * still be listed, sorted and chosen by its token.
     */
    data class Unknown(
        override val isDefault: Boolean,
        override val imageUrl: String,
        override val token: String,
        override val paymentMethodType: PaymentMethodType,
        override val cardType: String,
        override val canBeUsedOnCzid: List<String>?,
    ) : PaymentMethod()
}
