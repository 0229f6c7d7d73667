/*
 * Shows a small centred note in the secondary text colour saying only the latest trips are listed.
 */
package app.trips.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.LocalAppColors

/** The note under a full page of trips: only the latest are listed. */
@Composable
fun HeaderContent() {
    // Filling the width lets TextAlign.Center centre the note across the row rather than within
    // the text's own width.
    Text(
        text = stringResource(R.string.trip_history_latest_only),
        modifier = Modifier.fillMaxWidth(),
        style = MaterialTheme.typography.bodySmall,
        color = LocalAppColors.current.textSecondary,
        textAlign = TextAlign.Center,
    )
}
