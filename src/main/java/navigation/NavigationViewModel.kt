package navigation

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Shared by an activity and the screens over it: where they last asked the activity to go, and what one screen
 * leaves for the next, by key (each reader takes its value out).
 */
class NavigationViewModel : ViewModel() {
    private val _destination = MutableStateFlow<Destination?>(null)
    val destination: StateFlow<Destination?> = _destination.asStateFlow()

    val sharedData: MutableMap<String, Any?> = mutableMapOf()

    fun navigate(destination: Destination) {
        _destination.value = destination
    }
}
