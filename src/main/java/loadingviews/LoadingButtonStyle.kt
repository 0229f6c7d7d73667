package loadingviews

/**
 * Look of a LoadingButton; the order matches the buttonSelectedStyle attribute values.
 */
enum class LoadingButtonStyle {
    /** Filled with the accent colour. */
    CONTAINED,

    /** Accent stroke on a transparent card. */
    OUTLINE,
}
