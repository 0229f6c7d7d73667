package app.components

import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.R

/**
 * The booking map's location button: it checks the location permission ([onCheckPosition]), shows the user's location
 * on the map ([onLocationEnabledChange]), centres the map on it ([onCenterLocation]) and then [onMapMoved].
 */
@Composable
fun MapButtons(
    modifier: Modifier = Modifier,
    onCheckPosition: () -> Unit,
    onCenterLocation: () -> Unit,
    onLocationEnabledChange: (Boolean) -> Unit,
    onMapMoved: () -> Unit,
) {
    FilledTonalButton(
        modifier = modifier,
        onClick = {
            onCheckPosition()
            onLocationEnabledChange(true)
            onCenterLocation()
            onMapMoved()
        },
    ) { Text(stringResource(R.string.route_my_location)) }
}
