/*
 * Changes the permission state only when it is Pending, turning it into Denied and leaving Idle or
 * any other state alone; it then tracks SearchEvent.ResetAndDismiss in every case.
 */
package app.meep.homesearch

import androidx.compose.runtime.MutableState
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.SearchEvent
import app.permissions.PermissionState

internal class ResetSearchAndDismissLambda(
    private val navigator: AnalyticsTracker,
    private val state: MutableState<PermissionState>,
) : () -> Unit {
    override fun invoke() {
        if (state.value is PermissionState.Pending) {
            state.value = PermissionState.Denied
        }
        navigator.track(SearchEvent.ResetAndDismiss)
    }
}
