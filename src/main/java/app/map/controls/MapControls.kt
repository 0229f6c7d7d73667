/*
 * Draws the home map's five small floating buttons in a column, 8 dp apart. Each button is an icon
 * with a localized content description and a click callback. From top to bottom they are clear,
 * reload, list, zone and my location. Every button forwards its callback unchanged except the list
 * button, which passes true to onSheetOpen.
 */
package app.map.controls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.R

/** The home map's buttons: centre on the user, on the zone, open the sheet, reload and clear the selection. */
@Composable
fun MapControls(
    modifier: Modifier,
    onCenter: () -> Unit,
    onZone: () -> Unit,
    onSheetOpen: (Boolean) -> Unit,
    onReload: () -> Unit,
    onClear: () -> Unit,
) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        ControlButton(Icons.Filled.Close, R.string.home_clear_selection, onClear)
        ControlButton(Icons.Filled.Refresh, R.string.map_controls_reload, onReload)
        // This button only ever asks the sheet to open. This column offers no way to close it.
        ControlButton(Icons.Filled.List, R.string.home_resources_list) { onSheetOpen(true) }
        ControlButton(Icons.Filled.Place, R.string.map_controls_zone, onZone)
        ControlButton(Icons.Filled.LocationOn, R.string.home_my_location, onCenter)
    }
}

/**
 * label is a string resource id, read with stringResource so the description follows the current
 * locale.
 */
@Composable
private fun ControlButton(icon: ImageVector, label: Int, onClick: () -> Unit) {
    SmallFloatingActionButton(onClick = onClick) { Icon(icon, contentDescription = stringResource(label)) }
}
