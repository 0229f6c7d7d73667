package app.ui.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** A [message] (where given) with a confirm button and, when [cancelText] is given, a cancel button. */
@Composable
fun AppAlertDialog(
    title: String,
    message: String?,
    confirmText: String,
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit,
    cancelText: String? = null,
    onCancel: () -> Unit = onDismissRequest,
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text(title) },
        text = message?.let { { Text(it) } },
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmText) } },
        dismissButton = cancelText?.let { { TextButton(onClick = onCancel) { Text(it) } } },
    )
}
