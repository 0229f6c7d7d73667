/*
 * Keeps a single reserve sheet in a state flow for the screen to collect; show replaces whatever
 * sheet is up and invoke puts None back, so two sheets never show at once.
 */
package app.booking.flow

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The booking's reserve sheet ([BookingSheetState]): shown by [show], dismissed by [invoke]. */
class ReserveViewModel : ViewModel() {
    private val mutableSheet = MutableStateFlow<BookingSheetState>(BookingSheetState.None)
    val sheet: StateFlow<BookingSheetState> = mutableSheet.asStateFlow()

    fun show(sheet: BookingSheetState) {
        mutableSheet.value = sheet
    }

    operator fun invoke() {
        mutableSheet.value = BookingSheetState.None
    }
}
