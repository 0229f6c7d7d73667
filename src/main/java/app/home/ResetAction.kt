package app.home

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.ResetScreen
import app.navigation.screens.NavigateToDefaultScreen
import app.ui.bottomsheet.ScaffoldState

/**
 * Reports [ResetScreen] to [presenter] and invokes [onDone].
 *
 * @param presenter analytics sink.
 * @param onDone callback invoked after screen reporting.
 */
internal class ResetAction(
    private val presenter: AnalyticsTracker,
    private val onDone: NavigateToDefaultScreen,
) : () -> Unit {
    override fun invoke() {
        // Tracking runs before onDone, so the reset is reported before any navigation starts.
        presenter.trackScreen(ResetScreen)
        onDone()
    }

    /** Resets once [sheet] has been hidden (swiped away). */
    operator fun invoke(sheet: ScaffoldState) {
        if (sheet.currentValue == ScaffoldState.Value.HIDDEN) invoke()
    }
}
