package alertlist

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.common.R

/** The button that shows or hides the service alerts. */
@Composable
fun AlertsComposable(onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(stringResource(R.string.group_alerts)) }
}
