package app.ui.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** A message the user acknowledges with one button; with no callback the dialog does nothing. */
@Composable
fun Alert(title: String, message: String, confirm: String, onConfirm: (() -> Unit)?, onDismiss: (() -> Unit)?) {
    AlertDialog(
        onDismissRequest = { onDismiss?.invoke() },
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = { TextButton(onClick = { onConfirm?.invoke() }) { Text(confirm) } },
    )
}
