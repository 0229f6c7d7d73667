/*
 * Provides two controls drawn over a map. The first is a floating button that switches the bottom
 * sheet between fully expanded and its resting height. The second is a Box that places
 * MapLocationButtons with the given modifier and passes its four callbacks through unchanged.
 */
package app.map.controls

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.meep.R
import app.ui.bottomsheet.ScaffoldState
import components.MapLocationButtons
import kotlinx.coroutines.launch

/** The button over the map that opens the sheet fully, or brings it back to its resting height. */
@Composable
fun MapTopActions(modifier: Modifier, state: ScaffoldState) {
    // The sheet calls suspend, so taps launch them in a scope tied to this composable. That scope
    // is cancelled when the button leaves composition.
    val scope = rememberCoroutineScope()
    // When the sheet is expanded, show brings it back to its resting height; otherwise expand
    // opens it fully.
    SmallFloatingActionButton(
        modifier = modifier,
        onClick = { scope.launch { if (state.isExpanded) state.show() else state.expand() } },
    ) {
        // The arrow points down while the sheet is expanded and up otherwise, showing which way a
        // tap will move it.
        Icon(
            if (state.isExpanded) Icons.Filled.KeyboardArrowDown else Icons.Filled.KeyboardArrowUp,
            contentDescription = stringResource(R.string.legreserve_sheet_toggle),
        )
    }
}

/** The map's location button, placed by [modifier]. */
@Composable
fun MapLocationControls(
    modifier: Modifier,
    onCheckCurrentPosition: () -> Unit,
    onCenterIntoUserLocation: () -> Unit,
    onTrackingChange: (Boolean) -> Unit,
    onActionClick: () -> Unit,
) {
    Box(modifier) {
        MapLocationButtons(onCheckCurrentPosition, onCenterIntoUserLocation, onTrackingChange, onActionClick)
    }
}
