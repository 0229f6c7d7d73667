/*
 * Runs the wrapped dismiss action first, then sets the visibility flag to true.
 */
package tripmap

import androidx.compose.runtime.MutableState

internal class EnableFlagAction(
    private val action: DismissAction,
    private val visible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        action()
        visible.value = true
    }
}
