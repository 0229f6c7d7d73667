package app.ui.alert

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** A dialog with one button ([onPrimaryClick]); dismissing it goes to [onSecondaryClick]. */
@Composable
fun AppAlertDialog(
    title: String,
    message: String,
    buttonText: String,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onSecondaryClick,
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = { TextButton(onClick = onPrimaryClick) { Text(buttonText) } },
    )
}
