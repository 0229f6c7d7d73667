/*
 * Signals the view model's command flow once, after a fifteen-second wait when the delay is
 * enabled.
 */
package tripmap

import kotlinx.coroutines.delay

internal suspend fun delayedEmit(tripModel: LegReserveViewModel, delayEnabled: Boolean) {
    if (delayEnabled) {
        delay(15_000L)
    }
    tripModel.commandFlow.emit(Unit)
}
