/*
 * Shows the sheet for a place picked on the map, driven by a BrileNorState. When visible, it
 * stacks the address (or a spinner while loading), a notice if the place is outside the valid
 * zone, and two buttons that pass dismissal and reset back to the caller.
 */
package app.sheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.booking.flow.BrileNorState
import app.common.R

/** The sheet of a place picked on the map: its address (or a spinner while it loads), close and reset. */
@Composable
fun BottomSheetContent(
    contentPadding: Modifier,
    state: BrileNorState,
    isVisible: Boolean,
    onDismissAction: () -> Unit,
    onResetStateAction: () -> Unit,
) {
    // Returning early composes nothing, so a hidden sheet has no content laid out.
    if (!isVisible) return
    Column(contentPadding) {
        // A null place gives an empty text rather than failing.
        if (state.isLoading) CircularProgressIndicator() else Text(state.place?.address.orEmpty())
        // This check ignores isLoading, so the out-of-zone notice can show while the spinner is
        // up.
        if (!state.isPlaceInsideValidZone) Text(stringResource(R.string.reservation_outside_operation_area))
        Row {
            TextButton(onClick = onDismissAction) { Text(stringResource(R.string.close)) }
            TextButton(onClick = onResetStateAction) { Text(stringResource(R.string.pick_place_again)) }
        }
    }
}
