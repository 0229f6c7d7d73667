/*
 * Resets the shared selection to None, then tracks DismissEvent; it differs from ClearAndNavigate
 * only in the event it sends.
 */
package reserve.flow

import androidx.compose.runtime.MutableState
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.DismissEvent

class DismissAndNavigate(
    private val navigator: AnalyticsTracker,
    private val state: MutableState<SelectedPlaceState>,
) : () -> Unit {
    override fun invoke() {
        state.value = SelectedPlaceState.None
        navigator.track(DismissEvent)
    }
}
