/*
 * Runs the search action, which tracks and starts a search, then sets the shared visibility flag
 * to false.
 */
package tripmap

import androidx.compose.runtime.MutableState

internal class ResetFlagAction2(
    private val onDismiss: OpenSearchAction,
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onDismiss.invoke()
        visibleState.value = false
    }
}
