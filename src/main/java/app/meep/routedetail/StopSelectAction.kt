/*
 * Binds one list row's stop and position into a no-argument click that calls the selection
 * handler.
 */
package app.meep.routedetail

import app.meep.domain.models.stop.StopRealtimeInfo

class StopSelectAction(
    private val selectionHandler: StopSelectionHandler,
    private val info: StopRealtimeInfo,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        selectionHandler(info.stop, index)
    }
}
