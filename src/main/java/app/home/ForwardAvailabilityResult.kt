/*
 * Reports the ScaffoldState's current isExpanded value to onResult each time run is called.
 */
package app.home

import app.ui.bottomsheet.ScaffoldState

class ForwardAvailabilityResult(
    private val onResult: (Boolean?) -> Unit,
    private val source: ScaffoldState,
) {
    suspend fun run() {
        onResult(source.isExpanded)
    }
}
