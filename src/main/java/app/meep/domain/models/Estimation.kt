package app.meep.domain.models

/**
 * A fare estimate; [preReserveToken] is sent back when booking it.
 */
data class Estimation(
    val preReserveToken: String,
    val isPaymentRequired: Boolean,
    val fare: Fare?,
)
