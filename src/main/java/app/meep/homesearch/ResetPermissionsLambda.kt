/*
 * Tracks SearchEvent.ResetPermissions before running onGranted, so the event is logged even if
 * onGranted throws.
 */
package app.meep.homesearch

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.SearchEvent

internal class ResetPermissionsLambda(
    private val navigator: AnalyticsTracker,
    private val onGranted: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        navigator.track(SearchEvent.ResetPermissions)
        onGranted()
    }
}
