/*
 * Records each marker's measured position, plus 16 dp, by index in a Compose state map.
 */
package app.realtime.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import kotlin.jvm.functions.Function2

class MarkerOffsetUpdater(
    private val offsetsState: MutableState<Map<Int, Dp>>,
) : Function2<Int, Dp, Unit> {
    override fun invoke(
        index: Int,
        position: Dp
    ) {
        // A fresh map is assigned rather than edited, so the state sees a new value.
        val offsetsCopy =
            offsetsState.value
                .toMutableMap()
        // Stores the measured value plus 16 dp for this index
        offsetsCopy[index] = Dp(position.value + 16)
        offsetsState.value = offsetsCopy
    }
}
