package app.common.mycard.ui.detail

import app.meep.domain.models.paymentmethod.PaymentMethod.TransportCard

// What the card detail reads of a transport card, under the names it reads them by.

/** The card's large picture: the backend's image detail URL, which the mapper keeps as the disclaimer. */
val TransportCard.imageDetailUrl: String get() = disclaimer

/** The customer's bonus on the card, if any. */
val TransportCard.discount: String? get() = customerBonus

/** The card's subscription title. */
val TransportCard.name: String get() = cardType

fun TransportCard.isExpired() = status == TransportCard.TransportCardStatus.EXPIRED

/** A digital card is renewed in the app; a physical one at a machine (its info says how). */
val TransportCard.isRechargeable: Boolean get() = type == TransportCard.Type.DIGITAL

/** A physical card the user linked can be unlinked; a digital one stays. */
val TransportCard.deletable: Boolean get() = type == TransportCard.Type.VIRTUAL
