/*
 * Shows a two-button confirmation dialog. Its title and body default to string resources, and its
 * button labels always come from string resources.
 */
package app.ui.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.common.R

/** Asks the user to confirm going on; both buttons close it. */
@Composable
fun ConfirmationDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    title: String = stringResource(R.string.confirmation_dialog_title),
    text: String = stringResource(R.string.confirmation_dialog_text),
) {
    // A tap outside, a back press and the cancel button all call onDismiss, so the caller cannot
    // tell them apart. The dialog stays on screen until the caller stops composing it.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(text) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.confirmation_dialog_confirm)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.confirmation_dialog_cancel)) } },
    )
}
