/*
 * Defines parcelable display models for a user's payment methods: an unrecognised method, a credit
 * card, a PayPal account, a zone card and two transport-card kinds. Each subclass writes its own
 * Parcel layout by hand, and its CREATOR reads the fields back in exactly the order writeToParcel
 * emits them, so the two must always be edited together. The base class gives defaults for expiry,
 * display name and default-eligibility, and subclasses override those that differ. Nullable
 * booleans and enums go into the parcel as a presence int followed by the value.
 */
package app.meep.common.models.cards

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.meep.common.R
import app.meep.domain.models.paymentmethod.PaymentMethod
import java.time.LocalDate

sealed class PaymentMethodView : Parcelable {
    abstract val isDefault: Boolean
    abstract val imageUrl: String?
    abstract val token: String
    abstract val cardType: String
    abstract val paymentMethodType: String
    abstract val isActivated: Boolean
    /**
     * Both stay null unless a subclass overrides them; Unknown and PaypalView keep the nulls, so
     * they are always selectable as default.
     */
    open val expirationDate: LocalDate? = null
    open val isExpired: Boolean? = null

    /**
     * Only an explicit true blocks selection: null (expiry unknown) and false both return true.
     */
    open fun isSelectableAsDefault(): Boolean = isExpired != true

    /**
     * Evaluated once on first read; subclasses that override name never use this delegate.
     */
    open val name: String by lazy { cardType }

    open fun localizedName(context: Context): String = name

    data class Unknown(
        override val isDefault: Boolean,
        override val imageUrl: String?,
        override val token: String,
        override val cardType: String,
        override val isActivated: Boolean,
        override val paymentMethodType: String,
    ) : PaymentMethodView() {

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Parcel looks
         * up when unparcelling.
         */
        companion object CREATOR : Parcelable.Creator<Unknown> {
            /**
             * Arguments follow writeToParcel order: booleans come back as nonzero ints, imageUrl
             * may be null, and every other string is asserted non-null, so a null there throws
             * NullPointerException.
             */
            override fun createFromParcel(parcel: Parcel) = Unknown(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
            )
            override fun newArray(size: Int): Array<Unknown?> = arrayOfNulls(size)
        }

        /**
         * Zero means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // Booleans are written as 1 or 0 to match the readInt() != 0 checks in
            // createFromParcel.
            out.writeInt(if (isDefault) 1 else 0)
            out.writeString(imageUrl)
            out.writeString(token)
            out.writeString(cardType)
            out.writeInt(if (isActivated) 1 else 0)
            out.writeString(paymentMethodType)
        }
    }

    /**
     * Unlike the other views, imageUrl is non-null here and is read back with a non-null
     * assertion.
     */
    data class CreditCardView(
        override val isDefault: Boolean,
        override val imageUrl: String,
        override val token: String,
        override val cardType: String,
        override val expirationDate: LocalDate?,
        override val isActivated: Boolean,
        override val isExpired: Boolean?,
        val last4: String,
        val maskedNumber: String,
        override val paymentMethodType: String
    ) : PaymentMethodView() {
        /**
         * For last4 "1234" the name is "****1234"; an empty last4 gives "****", which the
         * localized name below treats as unknown.
         */
        override val name: String by lazy { "****$last4" }

        // A name made only of mask characters falls back to the generic card label
        override fun localizedName(context: Context): String =
            last4.takeUnless { name.all { it == '*' } }
                ?: context.getString(R.string.credit_debit_card)

        companion object CREATOR : Parcelable.Creator<CreditCardView> {
            // expirationDate travels as a Serializable, so a written null reads back as null;
            // isExpired is read as a presence flag and then a value.
            override fun createFromParcel(parcel: Parcel) = CreditCardView(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as LocalDate?,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
            override fun newArray(size: Int): Array<CreditCardView?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (isDefault) 1 else 0)
            out.writeString(imageUrl)
            out.writeString(token)
            out.writeString(cardType)
            out.writeSerializable(expirationDate)
            out.writeInt(if (isActivated) 1 else 0)
            // Null writes a single 0; false writes 1 then 0; true writes 1 then 1, matching the
            // two reads in createFromParcel.
            out.writeInt(isExpired?.let { 1 } ?: 0)
            isExpired?.let {
                out.writeInt(if (it) 1 else 0)
            }
            out.writeString(last4)
            out.writeString(maskedNumber)
            out.writeString(paymentMethodType)
        }
    }

    /**
     * The name shown for this method is the account email.
     */
    data class PaypalView(
        override val isDefault: Boolean,
        override val imageUrl: String?,
        override val token: String,
        override val cardType: String,
        override val paymentMethodType: String,
        override val isActivated: Boolean,
        val email: String,
    ) : PaymentMethodView() {
        override val name: String by lazy { email }

        companion object CREATOR : Parcelable.Creator<PaypalView> {
            override fun createFromParcel(parcel: Parcel) = PaypalView(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
            )
            override fun newArray(size: Int): Array<PaypalView?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        /**
         * Here paymentMethodType comes before isActivated, the reverse of Unknown;
         * createFromParcel follows this same order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (isDefault) 1 else 0)
            out.writeString(imageUrl)
            out.writeString(token)
            out.writeString(cardType)
            out.writeString(paymentMethodType)
            out.writeInt(if (isActivated) 1 else 0)
            out.writeString(email)
        }
    }

    /**
     * The display name is supplied by the constructor, and isExpired is non-nullable, so the base
     * selectability check returns true only when it is false.
     */
    data class ZoneCardView(
        override val isDefault: Boolean,
        override val imageUrl: String?,
        override val token: String,
        override val cardType: String,
        override val paymentMethodType: String,
        val minBalance: Double,
        val symbol: String,
        val prefix: String,
        val acceptPayments: Boolean,
        val cardNumber: String,
        val cardTypeName: String,
        val balance: String,
        override val isActivated: Boolean,
        override val expirationDate: LocalDate?,
        override val isExpired: Boolean,
        val currencyCode: String,
        val customerNumber: String,
        override val name: String,
    ) : PaymentMethodView() {

        /**
         * Eighteen values are read in the order writeToParcel writes them, including a Double for
         * minBalance and a Serializable date.
         */
        companion object CREATOR : Parcelable.Creator<ZoneCardView> {
            override fun createFromParcel(parcel: Parcel) = ZoneCardView(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readSerializable() as LocalDate?,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
            override fun newArray(size: Int): Array<ZoneCardView?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (isDefault) 1 else 0)
            out.writeString(imageUrl)
            out.writeString(token)
            out.writeString(cardType)
            out.writeString(paymentMethodType)
            out.writeDouble(minBalance)
            out.writeString(symbol)
            out.writeString(prefix)
            out.writeInt(if (acceptPayments) 1 else 0)
            out.writeString(cardNumber)
            out.writeString(cardTypeName)
            out.writeString(balance)
            out.writeInt(if (isActivated) 1 else 0)
            out.writeSerializable(expirationDate)
            // Because isExpired cannot be null, it takes one int with no presence flag, unlike the
            // other card views.
            out.writeInt(if (isExpired) 1 else 0)
            out.writeString(currencyCode)
            out.writeString(customerNumber)
            out.writeString(name)
        }
    }

    /**
     * Display name is the card number, read through a getter each time rather than cached.
     */
    data class VirtualizedTransportCardView(
        override val isDefault: Boolean,
        override val imageUrl: String?,
        override val token: String,
        override val cardType: String,
        override val paymentMethodType: String,
        val cardNumber: String,
        val customerNumber: String,
        override val isActivated: Boolean,
        override val expirationDate: LocalDate?,
        override val isExpired: Boolean?,
        val status: PaymentMethod.TransportCard.TransportCardStatus?
    ) : PaymentMethodView() {

        override val name: String
            get() = cardNumber

        /**
         * Selectable only if not explicitly expired and not PENDING_TO_CHARGE; a null status does
         * not block selection.
         */
        override fun isSelectableAsDefault(): Boolean =
            super.isSelectableAsDefault() &&
                status != PaymentMethod.TransportCard.TransportCardStatus.PENDING_TO_CHARGE

        companion object CREATOR : Parcelable.Creator<VirtualizedTransportCardView> {
            /**
             * The last two arguments each read a presence int first; status is rebuilt from its
             * constant name, and valueOf throws IllegalArgumentException if that name is not a
             * constant of the enum.
             */
            override fun createFromParcel(parcel: Parcel) = VirtualizedTransportCardView(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readSerializable() as LocalDate?,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0)
                    PaymentMethod.TransportCard.TransportCardStatus.valueOf(parcel.readString()!!)
                else null,
            )

            override fun newArray(size: Int): Array<VirtualizedTransportCardView?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        /**
         * The order here defines the parcel layout that createFromParcel above reads back.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (isDefault) 1 else 0)
            out.writeString(imageUrl)
            out.writeString(token)
            out.writeString(cardType)
            out.writeString(paymentMethodType)
            out.writeString(cardNumber)
            out.writeString(customerNumber)
            out.writeInt(if (isActivated) 1 else 0)
            out.writeSerializable(expirationDate)

            // A presence flag precedes the value so the reader can restore null; null gives 0,
            // false gives 1 then 0.
            if (isExpired != null) {
                out.writeInt(1)
                out.writeInt(if (isExpired!!) 1 else 0)
            } else {
                out.writeInt(0)
            }

            // The status is stored by its constant name after a presence flag; null writes only 0.
            if (status != null) {
                out.writeInt(1)
                out.writeString(status.name)
            } else {
                out.writeInt(0)
            }
        }
    }

    /**
     * Same fields and parcel layout as VirtualizedTransportCardView, and the same
     * default-selection rule.
     */
    data class DigitalTransportCardView(
        override val isDefault: Boolean,
        override val imageUrl: String?,
        override val token: String,
        override val cardType: String,
        override val paymentMethodType: String,
        val cardNumber: String,
        val customerNumber: String,
        override val isActivated: Boolean,
        override val expirationDate: LocalDate?,
        override val isExpired: Boolean?,
        val status: PaymentMethod.TransportCard.TransportCardStatus?
    ) : PaymentMethodView() {

        override val name: String
            get() = cardNumber

        companion object CREATOR : Parcelable.Creator<DigitalTransportCardView> {
            /**
             * Reads the same eleven values in the same order as the virtualized card, including
             * both presence-flagged fields.
             */
            override fun createFromParcel(parcel: Parcel) = DigitalTransportCardView(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readSerializable() as LocalDate?,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0)
                    PaymentMethod.TransportCard.TransportCardStatus.valueOf(parcel.readString()!!)
                else null,
            )

            override fun newArray(size: Int): Array<DigitalTransportCardView?> = arrayOfNulls(size)
        }

        /**
         * Blocks default selection when the card is explicitly expired or its status is
         * PENDING_TO_CHARGE.
         */
        override fun isSelectableAsDefault(): Boolean =
            super.isSelectableAsDefault() &&
                status != PaymentMethod.TransportCard.TransportCardStatus.PENDING_TO_CHARGE

        override fun describeContents(): Int = 0
        /**
         * Field order matches createFromParcel above; a change to either side must be mirrored on
         * the other.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (isDefault) 1 else 0)
            out.writeString(imageUrl)
            out.writeString(token)
            out.writeString(cardType)
            out.writeString(paymentMethodType)
            out.writeString(cardNumber)
            out.writeString(customerNumber)
            out.writeInt(if (isActivated) 1 else 0)
            out.writeSerializable(expirationDate)

            if (isExpired != null) {
                out.writeInt(1)
                out.writeInt(if (isExpired!!) 1 else 0)
            } else {
                out.writeInt(0)
            }

            if (status != null) {
                out.writeInt(1)
                out.writeString(status.name)
            } else {
                out.writeInt(0)
            }
        }
    }
}
