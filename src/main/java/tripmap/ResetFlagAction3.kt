/*
 * Runs the route action, which records the route screen, then sets the shared visibility flag to
 * false.
 */
package tripmap

import androidx.compose.runtime.MutableState

internal class ResetFlagAction3(
    private val onDismiss: OpenRouteAction,
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onDismiss.invoke()
        visibleState.value = false
    }
}
