/*
 * Forwards a tapped reserve leg and its nullable index to the view model's handler, launched on
 * viewModelScope.
 */
package app.trips.ui

import androidx.lifecycle.viewModelScope
import app.meep.domain.models.reserve.ReserveLeg
import kotlinx.coroutines.launch

class ReserveLegTapHandler(private val viewModel: TripViewModel) : (ReserveLeg, Int?) -> Unit {
    override fun invoke(reserveLeg: ReserveLeg, index: Int?) {
        viewModel.viewModelScope.launch { viewModel.handleReserveLegTapped(reserveLeg, index) }
    }
}
