/*
 * Renders a tonal toggle button whose arrow and spoken label flip with the expanded flag.
 */
package app.ui.controls

import androidx.compose.material3.FilledTonalIconToggleButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.R
import app.theme.LocalAppIconography

/** Shows more or less of a panel; the caller holds [expanded]. */
@Composable
fun ExpandToggleButton(
    onExpandedChange: (Boolean) -> Unit,
    expanded: Boolean,
    modifier: Modifier = Modifier,
) {
    val icons = LocalAppIconography.current
    // checked mirrors expanded. The toggle only reports the new value and changes nothing until
    // the caller passes it back.
    FilledTonalIconToggleButton(checked = expanded, onCheckedChange = onExpandedChange, modifier = modifier) {
        // Expanded shows the down arrow and the collapse label, so both describe what the next tap
        // does.
        Icon(
            (if (expanded) icons.arrowDown else icons.arrowUp).painter(),
            stringResource(if (expanded) R.string.poi_collapse else R.string.poi_expand),
        )
    }
}
