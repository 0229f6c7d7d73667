package app.meep.remote.models.promotion

/**
 * How a promotion discounts; unknown server values are read as UNKNOWN by NetworkPromotionAdapter.
 */
enum class NetworkPromotionType {
    AMOUNT,
    PERCENT,
    UNKNOWN
}
