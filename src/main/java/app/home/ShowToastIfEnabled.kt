/*
 * When the flag is set, starts a coroutine in the given scope that reads a string resource through
 * the context and shows it as a toast through the form state; otherwise it does nothing.
 */
package app.home

import android.content.Context
import app.meep.R
import form.FormState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches [ShowMessageAction] in [scope] when [enabled] is set.
 */
internal class ShowToastIfEnabled(
    private val enabled: Boolean,
    private val scope: CoroutineScope,
    private val notifier: FormState,
    private val context: Context,
) {
    suspend operator fun invoke() {
        if (enabled) {
            // launch returns at once, so invoke does not wait for the toast.
            scope.launch {
                ShowMessageAction(notifier, context)()
            }
        }
    }

    internal class ShowMessageAction(
        private val notifier: FormState,
        private val context: Context,
    ) {
        suspend operator fun invoke() {
            // The text is read when the coroutine runs, not when the object is built, so it uses
            // the resources of the context at that moment.
            val string = context.getString(R.string.stop_spinner_removed)
            notifier.showToast(string)
        }
    }
}
