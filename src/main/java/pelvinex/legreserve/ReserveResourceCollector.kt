package pelvinex.legreserve

import androidx.lifecycle.viewModelScope
import app.meep.domain.common.state.Resource
import app.meep.domain.models.tripplan.TripStatusWithActions
import kotlinx.coroutines.launch

internal class ReserveResourceCollector(private val viewModel: TripViewModel) {
    suspend operator fun invoke(it: Resource<TripStatusWithActions>) {
        // Loading changes nothing; the trip status is handled only on success.
        when (it) {
            is Resource.Loading -> {

            }

            is Resource.Success -> {
                viewModel.handleTripStatus(it.data)
            }

            is Resource.Failure -> {
                // Failure schedules a reload 15 seconds later in its own coroutine, so this
                // collector is not held by the delay.
                viewModel.viewModelScope.launch {
                    ReserveRefreshTrigger(true, viewModel)()
                }
            }
        }
    }
}
