package form

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import app.common.R

/**
 * The screen's snackbar host: messages for the user shown at the bottom of a form.
 */
class FormState(val snackbarHostState: SnackbarHostState = SnackbarHostState()) {

    /** Shows [message] for a short while. */
    suspend fun showMessage(message: String) {
        snackbarHostState.showSnackbar(message)
    }

    /** Shows [message] until the user dismisses it. */
    suspend fun showNotice(message: String) {
        snackbarHostState.showSnackbar(message, withDismissAction = true, duration = SnackbarDuration.Indefinite)
    }

    /** Shows a short note that needs no action, like a toast. */
    suspend fun showToast(message: String) {
        snackbarHostState.showSnackbar(message, duration = SnackbarDuration.Short)
    }

    /** Greets the user when the main screen opens. */
    suspend fun showWelcomeMessage(context: Context) {
        showMessage(context.getString(R.string.snackbar_welcome))
    }

    /** Tells the user that something failed, with [message] or the generic text. */
    suspend fun showError(context: Context, message: String? = null) {
        snackbarHostState.showSnackbar(
            message ?: context.getString(R.string.snackbar_generic_error),
            withDismissAction = true,
            duration = SnackbarDuration.Long,
        )
    }
}
