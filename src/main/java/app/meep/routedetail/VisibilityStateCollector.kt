package app.meep.routedetail

import a0.F1_2
import routedetail.VisibilityListener

class VisibilityStateCollector(
    private val onVisibilityChange: VisibilityListener,
    private val visibilityState: F1_2<Boolean>,
) {
    suspend operator fun invoke() {
        // Reports the visibility value once per call and does not follow later changes.
        onVisibilityChange(visibilityState.value)
    }
}
