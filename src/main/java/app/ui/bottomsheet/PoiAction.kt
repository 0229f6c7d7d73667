/*
 * Defines the fixed set of actions the sheet's action bar can show. Each one pairs a string
 * resource id with a click callback and two optional composable slots. PoiBuyTickets picks one of
 * two label ids from isBookingActive. QrScan also passes QrScanIcon as its trailingContent.
 */
package app.ui.bottomsheet

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable

sealed class PoiAction(
    @StringRes
    val labelRes: Int,
    val trailingContent: (@Composable () -> Unit)? = null,
    val extraContent: (@Composable () -> Unit)? = null,
    open val onClick: () -> Unit,
) {
    object EmptyAction : PoiAction(0, onClick = {})

    data class OpenApp(override val onClick: () -> Unit) : PoiAction(2131952761, onClick = onClick)

    data class Booking(override val onClick: () -> Unit) : PoiAction(2131951809, onClick = onClick)

    data class TapAndGo(override val onClick: () -> Unit) : PoiAction(2131951851, onClick = onClick)

    data class PoiBuyTickets(
        val isBookingActive: Boolean,
        override val onClick: () -> Unit,
    ) : PoiAction(
            if (isBookingActive) 2131952871 else 2131952872,
            onClick = onClick,
        )

    data class QrScan(override val onClick: () -> Unit) : PoiAction(2131953074, QrScanIcon, onClick = onClick)
}
