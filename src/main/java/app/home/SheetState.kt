/*
 * Parcelable states of the home bottom sheet, so any state can be written to a Parcel.
 */
package app.home

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SheetState : Parcelable {
    @Parcelize
    data object ShowPickZoneDialog : SheetState()

    @Parcelize
    data object ShowPickZoneModal : SheetState()

    @Parcelize
    data object Idle : SheetState()

    /**
     * The only state that carries data, the city name.
     */
    @Parcelize
    data class ShowOutOfZoneModal(
        val city: String,
    ) : SheetState()
}
