package form

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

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
}
