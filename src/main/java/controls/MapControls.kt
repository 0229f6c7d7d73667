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

/** The map screen's back button. */
@Composable
fun BackButton(modifier: Modifier = Modifier, onClick: () -> Unit) =
    FilledTonalButton(onClick = onClick, modifier = modifier) { Text(stringResource(R.string.route_back)) }

@Composable
fun ShareButton(modifier: Modifier = Modifier, onClick: () -> Unit) =
    FilledTonalButton(onClick = onClick, modifier = modifier) { Text(stringResource(R.string.route_share)) }

/**
 * The map's own buttons: its layers (the live buses) and the user's location. Turning the layers
 * tells [onGeometryRenderedChange] that what the map drew is to be drawn again.
 */
@Composable
fun MapButtons(
    modifier: Modifier = Modifier,
    onLayersClick: () -> Unit,
    onLocationClick: () -> Unit,
    onGeometryRenderedChange: (Boolean) -> Unit,
) = Column(
    modifier,
    verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small),
    horizontalAlignment = Alignment.End,
) {
    FilledTonalButton(onClick = { onGeometryRenderedChange(false); onLayersClick() }) {
        Text(stringResource(R.string.route_layers))
    }
    FilledTonalButton(onClick = onLocationClick) { Text(stringResource(R.string.route_my_location)) }
}
