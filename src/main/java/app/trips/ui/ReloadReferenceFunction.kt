/*
 * Plain no-argument callback that launches the view model's reloadReserves on viewModelScope
 * without waiting for it.
 */
package app.trips.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ReloadReferenceFunction(private val receiver: TripViewModel) : () -> Unit {
    override fun invoke() {
        receiver.viewModelScope.launch { receiver.reloadReserves() }
    }
}
