/*
 * Sets the visible flag false at once and calls onFinished only after 500 milliseconds of
 * suspension.
 */
package app.ui.datetime

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun resetAfterDelay(
    onFinished: () -> Unit,
    visibleState: MutableState<Boolean>
) {
    visibleState.value = false
    delay(500)
    onFinished()
}
