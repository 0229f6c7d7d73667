package app.home

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.DismissScreen
import app.navigation.screens.OnClose

/**
 * Reports [DismissScreen] to [presenter] and invokes [onDone].
 *
 * @param presenter analytics sink.
 * @param onDone callback invoked after screen reporting.
 */
internal class DismissAction(
    private val presenter: AnalyticsTracker,
    private val onDone: OnClose,
) : () -> Unit {
    override fun invoke() {
        // Tracking runs before onDone, so the dismiss is reported no matter what onDone then does.
        presenter.trackScreen(DismissScreen)
        onDone()
    }
}
