/*
 * Starts a separate coroutine in the given scope that passes the message to the form state, or
 * does nothing when the message is null.
 */
package app.home

import form.FormState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches a coroutine in [scope] that shows [message] when it is not null.
 */
internal class ShowOptionalMessage(
    private val message: String?,
    private val scope: CoroutineScope,
    private val notifier: FormState,
) {
    suspend operator fun invoke() {
        // Because of this check, the smart-cast message is passed on as a non-null String.
        if (message != null) {
            // launch returns at once, so invoke finishes before the message is shown.
            scope.launch {
                ShowMessageCoroutine(message, notifier)()
            }
        }
    }

    private class ShowMessageCoroutine(
        private val message: String,
        private val notifier: FormState,
    ) {
        suspend operator fun invoke() {
            notifier.showMessage(message)
        }
    }
}
