/*
 * Shows a Material 3 dialog with an optional 48dp icon tinted in the theme's primary colour, a
 * title, a text and a confirm button. A dismiss button appears only when dismissText is given.
 */
package dialogs

import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppIcon

/** A dialog with an illustration, a message and one button. */
@Composable
fun AppDialog(
    title: String,
    text: String,
    image: AppIcon?,
    confirmText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    dismissText: String? = null,
) {
    // onDismiss serves the dismiss button, outside taps and back alike, so the caller cannot tell
    // them apart.
    AlertDialog(
        onDismissRequest = onDismiss,
        icon = image?.let { { Icon(it.painter(), null, Modifier.size(48.dp), tint = MaterialTheme.colorScheme.primary) } },
        title = { Text(title) },
        text = { Text(text) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmText) } },
        dismissButton = dismissText?.let { { TextButton(onClick = onDismiss) { Text(it) } } },
    )
}
