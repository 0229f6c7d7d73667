/*
 * Retry action that tracks TryAgainClick, then launches the same reloadReserves that
 * ReloadReferenceFunction starts without tracking.
 */
package app.trips.ui

import androidx.lifecycle.viewModelScope
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.TryAgainClick
import kotlinx.coroutines.launch

class ResetAndReloadAction(
    private val state: AnalyticsTracker,
    private val viewModel: TripViewModel
) : () -> Unit {
    override fun invoke() {
        state.track(TryAgainClick)
        viewModel.viewModelScope.launch { viewModel.reloadReserves() }
    }
}
