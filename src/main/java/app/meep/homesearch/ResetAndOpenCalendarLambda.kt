/*
 * Forces the permission state to Idle before tracking SearchEvent.ResetOpenCalendar, so the state
 * is reset even if tracking throws.
 */
package app.meep.homesearch

import androidx.compose.runtime.MutableState
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.SearchEvent
import app.permissions.PermissionState

internal class ResetAndOpenCalendarLambda(
    private val navigator: AnalyticsTracker,
    private val state: MutableState<PermissionState>,
) : () -> Unit {
    override fun invoke() {
        state.value = PermissionState.Idle
        navigator.track(SearchEvent.ResetOpenCalendar)
    }
}
