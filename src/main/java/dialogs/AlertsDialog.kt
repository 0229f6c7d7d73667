/*
 * Shows a Material 3 dialog listing alerts under a fixed title, each header in a small title style
 * above its description. The single close button, a tap outside and back all call onDismiss.
 */
package dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.common.R
import app.meep.domain.models.alerts.LocalizedAlert
import app.theme.LocalAppSpacing

/** The [alerts] in a dialog, each with its header and text. */
@Composable
fun AlertsDialog(alerts: List<LocalizedAlert>, onDismiss: () -> Unit) = AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.route_close)) } },
    title = { Text(stringResource(R.string.route_alerts)) },
    text = {
        Column(verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small)) {
            // Adds one header-and-description pair per alert, in list order, and an empty list
            // leaves the column empty. The theme's small spacing goes between every text, so a
            // header sits as far from its own description as from the next alert.
            alerts.forEach { alert ->
                Text(alert.header, style = MaterialTheme.typography.titleSmall)
                Text(alert.description, style = MaterialTheme.typography.bodyMedium)
            }
        }
    },
)
