/*
 * Draws three tonal buttons stacked top to bottom as fares, details and back. They are
 * right-aligned and spaced by the theme's small spacing, hold no state, and only pass clicks on to
 * the caller's callbacks.
 */
package controls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.R
import app.theme.LocalAppSpacing

/** The itinerary map's buttons: its fares, back, and opening the sheet in full. */
@Composable
fun MapControls(
    modifier: Modifier,
    onSelect: () -> Unit,
    onDismiss: () -> Unit,
    onExpandedChange: (Boolean) -> Unit,
) = Column(
    modifier,
    verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small),
    horizontalAlignment = Alignment.End,
) {
    FilledTonalButton(onClick = onSelect) { Text(stringResource(R.string.map_controls_fares)) }
    // This only ever passes true; collapsing the sheet again is left to the owner of
    // onExpandedChange.
    FilledTonalButton(onClick = { onExpandedChange(true) }) { Text(stringResource(R.string.map_controls_details)) }
    FilledTonalButton(onClick = onDismiss) { Text(stringResource(R.string.route_back)) }
}
