/*
 * Shows a Material 3 alert dialog with a title, a body text and two text buttons. Each button only
 * calls its callback, so closing the dialog is up to the caller. A tap outside or back calls
 * onDismissRequest.
 */
package dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** A two-button question: [onPrimaryClick] takes the step the dialog asks about. */
@Composable
fun AlertDialogHost(
    title: String,
    subtitle: String,
    primaryText: String,
    secondaryText: String,
    onDismissRequest: () -> Unit,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    // The primary button fills the confirm slot and the secondary button fills the dismiss slot.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text(title) },
        text = { Text(subtitle) },
        confirmButton = { TextButton(onClick = onPrimaryClick) { Text(primaryText) } },
        dismissButton = { TextButton(onClick = onSecondaryClick) { Text(secondaryText) } },
    )
}
