/*
 * Starts the first trip load only once. The guard flag is set before launching, so later calls do
 * nothing.
 */
package pelvinex.legreserve

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StartLoadFunction(private val receiver: PelviNexLegReserveViewModel) : () -> Unit {
	override operator fun invoke() {
		val guard = receiver.startGuard
		if (!guard.isStarted) {
			guard.isStarted = true
			receiver.ioCoroutineScope.launch(
				block = TripRefresh(receiver, null) as suspend CoroutineScope.() -> Unit
			)
		}
	}
}
