/*
 * Runs the zone action, which records the zone screen, then sets the shared visibility flag to
 * false.
 */
package tripmap

import androidx.compose.runtime.MutableState

internal class ResetFlagAction(
    private val onDismiss: OpenZoneAction,
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onDismiss.invoke()
        visibleState.value = false
    }
}
