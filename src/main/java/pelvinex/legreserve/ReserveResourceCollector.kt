/*
 * Handles each reserve status resource. Loading does nothing. Success passes the trip status to
 * the view model's handleTripStatus. Failure schedules a refresh request that emits on the refresh
 * trigger after a 15-second wait.
 */
package pelvinex.legreserve

import androidx.lifecycle.viewModelScope
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.tripplan.TripStatusWithActions
import kotlinx.coroutines.launch

internal class ReserveResourceCollector(private val viewModel: PelviNexLegReserveViewModel) {
    suspend operator fun invoke(it: Resource<Error, TripStatusWithActions>) {
        when (it) {
            Resource.Loading -> {

            }

            is Resource.Success<TripStatusWithActions> -> {
                viewModel.handleTripStatus(it.data)
            }

            is Resource.Failure<Error> -> {
                // The retry is launched in viewModelScope rather than awaited, so handling further
                // resources is not held up by the 15-second delay, and the retry is cancelled if
                // the view model is cleared.
                viewModel.viewModelScope.launch {
                    ReserveRefreshTrigger(true, viewModel)()
                }
            }
        }
    }
}
