/*
 * Publishes the user's location to LiveData while updates run. It collects LocationProvider's flow
 * in the view model's scope, so collection ends with the view model at the latest.
 */
package location

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.meep.domain.models.coordinate.Coordinate
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The user's location while a screen asks for updates ([startUpdates] to [stopUpdates]). */
class LocationViewModel(private val provider: LocationProvider) : ViewModel() {
    val location = MutableLiveData<Coordinate>()
    private var updates: Job? = null

    fun startUpdates() {
        // Cancelling first keeps a single collection when startUpdates is called twice.
        updates?.cancel()
        updates = viewModelScope.launch { provider.locations().collect { location.value = it } }
    }

    fun stopUpdates() {
        updates?.cancel()
        updates = null
    }
}
