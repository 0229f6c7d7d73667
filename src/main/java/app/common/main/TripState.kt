package app.common.main

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * App-wide trip events the main screen reacts to: a finished trip asks for a store review.
 */
class TripState {
    private val _reviewRequests = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val reviewRequests: SharedFlow<Boolean> = _reviewRequests

    fun requestReview() {
        _reviewRequests.tryEmit(true)
    }
}
