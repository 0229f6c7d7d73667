/*
 * Models the rows of a payment-method list, each with a view type for choosing its layout, an id
 * and the token of the zone payment method it belongs to. Title and EmptyPaymentMethod rows take
 * both id and zone token from the zone payment method, while Card rows take their id from the
 * payment method itself. All rows of one zone therefore share zonePaymentMethodToken, which lets
 * them be grouped.
 */
package app.common.mycard.ui.model

import app.meep.common.models.cards.PaymentMethodView
import app.meep.domain.models.paymentmethod.ZonePaymentMethodWithPaymentMethods

/**
 * Sealed, so a when over the subclasses needs no else branch.
 */
sealed class ItemPaymentMethod {
    abstract val viewType: ItemPaymentMethodType
    abstract val id: String
    abstract val zonePaymentMethodToken: String

    /**
     * Equality and hashCode come only from the constructor value, since viewType, id and the token
     * are body properties; the lazy ones are computed on first read.
     */
    data class Title(val zonePaymentMethodWithPaymentMethod: ZonePaymentMethodWithPaymentMethods): ItemPaymentMethod() {
        override val viewType: ItemPaymentMethodType = ItemPaymentMethodType.TYPE_TITLE
        override val id: String by lazy {
            zonePaymentMethodWithPaymentMethod.zonePaymentMethod.token
        }
        override val zonePaymentMethodToken: String by lazy {
            zonePaymentMethodWithPaymentMethod.zonePaymentMethod.token
        }
    }

    data class EmptyPaymentMethod(val zonePaymentMethod: ZonePaymentMethodView): ItemPaymentMethod() {
        override val viewType: ItemPaymentMethodType = ItemPaymentMethodType.TYPE_EMPTY_PAYMENT_METHOD
        override val id: String by lazy { zonePaymentMethod.token }
        override val zonePaymentMethodToken: String by lazy { zonePaymentMethod.token }
    }

    /**
     * Each subclass reads id from paymentMethod.token and the zone token from
     * zonePaymentMethodView.token.
     */
    sealed class Card : ItemPaymentMethod() {
        abstract val paymentMethod: PaymentMethodView
        abstract val zonePaymentMethodView: ZonePaymentMethodView

        data class ZoneCard(
            override val zonePaymentMethodView: ZonePaymentMethodView,
            override val paymentMethod: PaymentMethodView.ZoneCardView,
        ) : Card() {
            override val viewType: ItemPaymentMethodType = ItemPaymentMethodType.TYPE_ZONE_CARD
            override val id: String by lazy { paymentMethod.token }
            override val zonePaymentMethodToken: String by lazy { zonePaymentMethodView.token }
        }

        data class VirtualizedCard(
            override val zonePaymentMethodView: ZonePaymentMethodView,
            override val paymentMethod: PaymentMethodView.VirtualizedTransportCardView
        ) : Card() {
            override val viewType: ItemPaymentMethodType = ItemPaymentMethodType.TYPE_VIRTUALIZED_CARD
            override val id: String by lazy { paymentMethod.token }
            override val zonePaymentMethodToken: String by lazy { zonePaymentMethodView.token }
        }

        /**
         * Accepts any PaymentMethodView, while its sibling rows each require a narrower view
         * subtype.
         */
        data class PaymentMethod(
            override val zonePaymentMethodView: ZonePaymentMethodView,
            override val paymentMethod: PaymentMethodView
        ) : Card() {
            override val viewType: ItemPaymentMethodType = ItemPaymentMethodType.TYPE_PAYMENT_METHOD
            override val id: String by lazy { paymentMethod.token }
            override val zonePaymentMethodToken: String by lazy { zonePaymentMethodView.token }
        }

        data class DigitalCard(
            override val zonePaymentMethodView: ZonePaymentMethodView,
            override val paymentMethod: PaymentMethodView.DigitalTransportCardView
        ) : Card() {
            override val viewType: ItemPaymentMethodType = ItemPaymentMethodType.TYPE_DIGITAL_CARD
            /**
             * The id is the card's own token, so the same card listed under two zones gives two
             * rows with equal ids.
             */
            override val id: String by lazy { paymentMethod.token }
            override val zonePaymentMethodToken: String by lazy { zonePaymentMethodView.token }
        }
    }
}
