package app.ui.legal

import androidx.annotation.StringRes

/**
 * How a legal notice reads: [textRes] with links to [termsUrl] and [privacyUrl]; [iconRes] 0 for
 * none, [linkStyle] null for the default, [maxWidthPercent] of the screen at most.
 */
data class DisplayOptions(
    @StringRes val textRes: Int,
    val iconRes: Int,
    val linkStyle: String?,
    val termsUrl: String?,
    val privacyUrl: String?,
    val maxWidthPercent: Int,
)
