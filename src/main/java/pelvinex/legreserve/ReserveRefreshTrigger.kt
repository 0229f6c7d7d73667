package pelvinex.legreserve

import kotlinx.coroutines.delay

/*
Requests a new reserve status load, optionally after waiting 15 seconds.
*/
internal class ReserveRefreshTrigger(private val delayFirst: Boolean, private val viewModel: PelviNexLegReserveViewModel) {
    suspend operator fun invoke() {
        // The delay is cancelled with the calling coroutine, and then no emit follows.
        if (delayFirst) {
            delay(15000L)
        }
        viewModel.refreshTrigger.emit(Unit)
    }
}
