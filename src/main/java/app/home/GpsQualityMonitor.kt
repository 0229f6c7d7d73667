/*
 * Keeps the form validation state in step with the GPS quality of the markers held in alertState.
 */
package app.home

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.booking.PickUpDropOffFormValidationViewModel
import welvivex.WelviVexState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class GpsQualityMonitor(
    private val alertState: MutableState<WelviVexState>,
    private val viewModel: PickUpDropOffFormValidationViewModel,
    private val context: Context,
) {
    private val gpsQualityCheck = GpsQualityCheck(
        viewModel = viewModel,
        context = context,
    )

    /**
     * snapshotFlow reads the marker set again on each snapshot change and emits only when that set
     * changes. The check runs for each emission, and this call suspends until its coroutine is
     * cancelled.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        snapshotFlow(StopsSource(alertState)).collectLatest { stops ->
            gpsQualityCheck(stops)
        }
    }
}
