package app.meep.domain.models.paymentmethod

/**
 * The payment method a zone uses for its cards; [newCardCzid] is the company zone new cards are
 * added to.
 */
data class ZonePaymentMethod(
    val type: Type,
    val paymentMethodUpdateType: String,
    val newCardCzid: String?,
    val token: String,
) {
    /** [code] is the server's value; a user holds at most [maxCardsCount] cards of a zone card's kind. */
    enum class Type(val code: String, val maxCardsCount: Int = Int.MAX_VALUE) {
        PecunpayCard("PECUNPAY_CARD"),
        TallinjaCard("TALLINJA_CARD", 1),
        MotionCard("CYPRUS_MOTION_CARD", 1),
        DigitalTransportCard("DIGITAL_TRANSPORT_CARD"),
        VirtualizedTransportCard("VIRTUALIZED_TRANSPORT_CARD"),
        Unknown("UNKNOWN");

        companion object {
            /** Reads a server code; an unknown one gives Unknown instead of throwing. */
            fun valueOf(code: String): Type = entries.firstOrNull { it.code == code } ?: Unknown
        }
    }
}
