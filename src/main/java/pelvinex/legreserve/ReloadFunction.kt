/*
 * Asks the view model to fetch the trip status again by emitting on its refresh trigger.
 */
package pelvinex.legreserve

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReloadFunction(private val receiver: PelviNexLegReserveViewModel) : () -> Unit {
	override operator fun invoke() {
		// emit suspends, so it is launched in a coroutine.
		receiver.ioCoroutineScope.launch { receiver.refreshTrigger.emit(Unit) }
	}
}
