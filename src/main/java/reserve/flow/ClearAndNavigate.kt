/*
 * Resets the shared selection to None and then records ClearEvent.Default through the tracker, as
 * a no-argument callable.
 */
package reserve.flow

import androidx.compose.runtime.MutableState
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.ClearEvent

class ClearAndNavigate(
    private val navigator: AnalyticsTracker,
    private val state: MutableState<SelectedPlaceState>,
) : () -> Unit {
    override fun invoke() {
        state.value = SelectedPlaceState.None
        navigator.track(ClearEvent.Default)
    }
}
