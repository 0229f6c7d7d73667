/*
 * Shows the zone's name and its parking features in a Material 3 alert dialog with OK and Cancel
 * buttons. Cancel, a tap outside and back all call onDismiss, while OK calls onConfirm. The dialog
 * stays up while it is composed, so the caller has to stop showing it.
 */
package pelvinex.sheet

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.meep.R
import pelvinex.features.ParkingFlags
import pelvinex.legreserve.FeatureIcons

/** The company zone [name] with what it offers where its vehicles park ([details]), to confirm or dismiss. */
@Composable
fun PelviNexSheet(
    modifier: Modifier?,
    details: ParkingFlags,
    name: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // A null modifier falls back to the empty Modifier.
    AlertDialog(
        onDismissRequest = onDismiss,
        modifier = modifier ?: Modifier,
        title = { Text(name) },
        text = { FeatureIcons(details) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.ok)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
}
