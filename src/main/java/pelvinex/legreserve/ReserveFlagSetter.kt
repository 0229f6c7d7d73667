/*
 * Sets the wrapped Compose boolean state to true on each invoke.
 */
package pelvinex.legreserve

import androidx.compose.runtime.MutableState

internal class ReserveFlagSetter(private val flagState: MutableState<Boolean>) {
    operator fun invoke() {
        flagState.value = true
    }
}
