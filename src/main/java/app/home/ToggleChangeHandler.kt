/*
 * Function object for the toggle. It stores the new value and, when the toggle is enabled, starts
 * a coroutine that expands the bottom sheet through RefreshOnStartAction. Either way it tracks an
 * enabled or disabled analytics event.
 */
package app.home

import app.analytics.screens.AnalyticsTracker
import analytics.ToggleDisabledEvent
import analytics.ToggleEnabledEvent
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import scaffold.HomeScaffoldState

class ToggleChangeHandler(
    private val scope: CoroutineScope,
    private val settingsSink: AnalyticsTracker,
    private val enabledState: MutableState<Boolean>,
    private val repository: HomeScaffoldState,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // State is written first, so readers see the new value before the event is tracked.
        enabledState.value = enabled
        if (enabled) {
            // Launched, not awaited, so the event below is tracked without waiting for the
            // expansion. Disabling sends only the event and does not collapse the sheet.
            scope.launch { RefreshOnStartAction(repository).run() }
        }
        settingsSink.track(if (enabled) ToggleEnabledEvent else ToggleDisabledEvent)
    }
}
