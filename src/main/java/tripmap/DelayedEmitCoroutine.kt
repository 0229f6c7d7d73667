package tripmap

import kotlinx.coroutines.delay

private suspend fun delayedEmit(tripModel: TripViewModel, delayEnabled: Boolean) {
    if (delayEnabled) {
        // When enabled, collectors get the signal 15 seconds later.
        delay(15_000L)
    }
    tripModel.commandFlow.emit(Unit)
}
