/*
 * Reports the visibility state's current value once per call. Later changes reach the listener
 * only if this is invoked again.
 */
package app.meep.routedetail

import androidx.compose.runtime.State
import routedetail.VisibilityListener

class VisibilityStateCollector(
    private val onVisibilityChange: VisibilityListener,
    private val visibilityState: State<Boolean>,
) {
    suspend operator fun invoke() {
        onVisibilityChange(visibilityState.value)
    }
}
