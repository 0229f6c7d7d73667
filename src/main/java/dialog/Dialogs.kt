package dialog

import androidx.compose.runtime.Composable
import app.ui.dialog.AppAlertDialog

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
    ) = AppAlertDialog(
        title, message, confirmText, onDismissRequest, onConfirm,
        cancelText = dismissText.takeIf { onDismiss != null },
        onCancel = onDismiss ?: onDismissRequest,
    )
}
