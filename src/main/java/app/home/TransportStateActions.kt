package app.home

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.common.R
import app.meep.domain.models.zone.Zone
import app.requests.UserRequest

/** Closes the pick-zone dialogs: the sheet goes back to idle. */
class ClearLoadingStateAction(private val state: MutableState<SheetState>) : () -> Unit {
    override fun invoke() {
        state.value = SheetState.Idle
    }
}

/** Dismisses the missing-city dialog: the sheet goes back to idle. */
class ResetLoadingStateAction(private val state: MutableState<SheetState>) : () -> Unit {
    override fun invoke() {
        state.value = SheetState.Idle
    }
}

/** Confirms the missing-city dialog by offering the zones to pick from. */
class ShowCompanyZonesAction(private val state: MutableState<SheetState>) : () -> Unit {
    override fun invoke() {
        state.value = SheetState.ShowPickZoneDialog
    }
}

/** Picks the zone from the user's location: the map centres on it and the sheet goes back to idle. */
class TransportState(
    private val viewModel: ZoneViewModel,
    private val state: MutableState<SheetState>,
) : () -> Unit {
    override fun invoke() {
        viewModel.refresh(UserRequest.CurrentLocation)
        state.value = SheetState.Idle
    }
}

/** The pick-zone dialog: one of [zones], or the zone at the user's location. */
@Composable
fun TransportSheetLoadingContent(
    onDismiss: () -> Unit,
    onZone: (Zone) -> Unit,
    onCoordinates: () -> Unit,
    zones: List<Zone> = emptyList(),
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.pick_zone_dialog_title)) },
        text = {
            Column {
                zones.forEach { zone -> TextButton(onClick = { onZone(zone) }) { Text(zone.name) } }
            }
        },
        confirmButton = {
            TextButton(onClick = onCoordinates) { Text(stringResource(R.string.pick_zone_dialog_location)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
}
