/*
 * Resets the booking sheet to its disclaimer state and then reports the origin picker screen to
 * analytics.
 */
package app.booking.flow

import androidx.compose.runtime.MutableState
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.OriginPickerScreen

class ResetStateAction2(
    private val navigator: AnalyticsTracker,
    private val stateHolder: MutableState<BookingSheetState>,
) : () -> Unit {
    override operator fun invoke() {
        // The state is set first, so tracking runs only after the sheet has changed.
        stateHolder.value = BookingSheetState.Disclaimer
        navigator.track(OriginPickerScreen)
    }
}
