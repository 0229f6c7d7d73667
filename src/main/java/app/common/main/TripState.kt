package app.common.main

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * App-wide trip events the main screen reacts to: a finished trip asks for a store review, and for
 * the valoration of the journey (the journey survey of its token).
 */
class TripState {
    private val _reviewRequests = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val reviewRequests: SharedFlow<Boolean> = _reviewRequests

    fun requestReview() {
        _reviewRequests.tryEmit(true)
    }

    private val _valorations = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val valorations: SharedFlow<String> = _valorations

    fun requestValoration(valorationToken: String) {
        _valorations.tryEmit(valorationToken)
    }
}
