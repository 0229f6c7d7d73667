package app.meep.domain.models

/**
 * The fare from minute [fromMinute] of a rental up to [toMinute]; a null [toMinute] has no end.
 */
data class PriceByInterval(
    val fromMinute: Int,
    val toMinute: Int?,
    val price: Fare,
)
