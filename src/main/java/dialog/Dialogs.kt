package dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

object Dialogs {

    /** Asks to confirm [title]; with no [dismissText] or [onDismiss] it has the confirm button only. */
    @Composable
    fun ConfirmationDialog(
        title: String,
        message: String?,
        confirmText: String,
        dismissText: String?,
        onDismissRequest: () -> Unit,
        onConfirm: () -> Unit,
        onDismiss: (() -> Unit)?,
    ) {
        AlertDialog(
            onDismissRequest = onDismissRequest,
            title = { Text(title) },
            text = message?.let { { Text(it) } },
            confirmButton = { TextButton(onClick = onConfirm) { Text(confirmText) } },
            dismissButton = if (dismissText != null && onDismiss != null) {
                { TextButton(onClick = onDismiss) { Text(dismissText) } }
            } else null,
        )
    }
}
