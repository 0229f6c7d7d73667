package app.ui.legal

import androidx.annotation.StringRes

/** A legal notice to accept: [textRes] followed by the link text [linkRes] to [url]. */
data class LegalText(
    @StringRes val textRes: Int,
    @StringRes val linkRes: Int,
    val url: String?,
)
