/*
 * Wraps delayedStateUpdate as a plain callback. Each call launches its own coroutine in scope, so
 * quick repeated calls overlap, and each one reports the selection current after its wait.
 */
package app.ui.datetime

import androidx.compose.runtime.MutableState
import picker.PickerSelection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchDelayedUpdate(
    private val scope: CoroutineScope,
    private val onResult: (PickerSelection) -> Unit,
    private val loadingState: MutableState<Boolean>,
    private val valueState: MutableState<PickerSelection>,
) : () -> Unit {
        override fun invoke() {
            scope.launch {
                delayedStateUpdate(onResult, loadingState, valueState)
            }
    }

}
