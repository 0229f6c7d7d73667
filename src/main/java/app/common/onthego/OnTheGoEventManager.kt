package app.common.onthego

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Passes on the trips whose status the backend says has changed, by trip token, to the screens
 * that follow a trip on the go.
 */
class OnTheGoEventManager {
    private val _tripStatusChanges = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val tripStatusChanges: SharedFlow<String> = _tripStatusChanges

    fun handleTripStatus(token: String) {
        _tripStatusChanges.tryEmit(token)
    }
}
