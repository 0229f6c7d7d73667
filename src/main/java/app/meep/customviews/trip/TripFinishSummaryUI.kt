package app.meep.customviews.trip

import android.graphics.drawable.Drawable
import app.meep.common.models.ImageUI
import java.util.Date

/**
 * What the summary of a finished trip shows: [duration] in seconds, [distance] in metres, [co2] in
 * kilograms; a null [co2] or [paymentMethodText] hides its row.
 */
data class TripFinishSummaryUI(
    val date: Date?,
    val title: String,
    val subtitle: String,
    val duration: Long,
    val distance: Long,
    val co2: Double?,
    val paymentMethodText: String?,
    val paymentIcon: ImageUI?,
    val fareInfo: FareInfo?,
    val total: String,
    val topIconDrawable: Drawable?,
) {
    /** The fare as shown ([fare]) and, where a promotion changed it, why ([farePriceInfo]). */
    data class FareInfo(val fare: String?, val farePriceInfo: String?)
}
