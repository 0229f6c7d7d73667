package app.home

import androidx.compose.runtime.MutableState as u0_2
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.PlacesErrorScreen
import app.places.PlacesUiState

/**
 * Reports [PlacesErrorScreen] to [presenter] if the current state in [stateHolder] holds an error,
 * then invokes [onDone].
 *
 * @param presenter analytics sink for screen reporting.
 * @param onDone callback invoked after the error check.
 * @param stateHolder the current places UI state holder.
 */
internal class ErrorCheckAction(
    private val presenter: AnalyticsTracker,
    private val onDone: HomeStartupAction,
    private val stateHolder: u0_2<PlacesUiState>,
) : () -> Unit {
    override fun invoke() {
        // The state is read once, at call time. A null error reports nothing, and onDone still
        // runs afterwards in either case.
        if (stateHolder.value.error != null) presenter.trackScreen(PlacesErrorScreen)
        onDone()
    }
}
