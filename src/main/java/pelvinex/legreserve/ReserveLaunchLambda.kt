/*
 * Launches a coroutine in the view model's scope that emits a reserve refresh request without the
 * initial wait; invoke returns once launched.
 */
package pelvinex.legreserve

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import trip.TripViewModel

internal class ReserveLaunchLambda(private val viewModel: TripViewModel) {
    suspend operator fun invoke() {
        viewModel.viewModelScope.launch {
            ReserveRefreshTrigger(false, viewModel)()
        }
    }
}
