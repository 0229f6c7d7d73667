/*
 * Renders dialogs for SheetState: a missing-city dialog and a generic error dialog, both built on
 * AppDialog with the location error illustration and an OK button. TransportStateContent picks one
 * of these dialogs, or the zone picker content, based on the current state.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import app.common.R
import app.theme.LocalAppIllustrations
import app.meep.domain.models.zone.Zone
import dialogs.AppDialog

@Composable
fun CityMissingDialog(
    city: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The city name is passed as a format argument into the title string.
    val title = stringResource(R.string.missing_city_dialog_title, city)
    val body = stringResource(R.string.missing_city_dialog_body)
    val illustrations = LocalAppIllustrations.current
    AppDialog(
        title = title,
        text = body,
        image = illustrations.locationError,
        confirmText = stringResource(R.string.dialog_ok_action),
        onConfirm = onConfirm,
        onDismiss = onDismiss
    )
}

@Composable
fun ErrorDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val title = stringResource(R.string.error_dialog_title)
    val body = stringResource(R.string.error_dialog_body)
    val illustrations = LocalAppIllustrations.current
    AppDialog(
        title = title,
        text = body,
        image = illustrations.locationError,
        confirmText = stringResource(R.string.dialog_ok_action),
        onConfirm = onConfirm,
        onDismiss = onDismiss
    )
}

@Composable
@Suppress("Deprecation")
fun TransportStateContent(
    state: SheetState,
    onAction: () -> Unit,
    onCallback: () -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onSelect: () -> Unit,
    onClose: () -> Unit,
    onZone: (Zone) -> Unit,
    onCoordinates: () -> Unit,
) {
    // Idle and any state not listed here render nothing.
    when (state) {
        is SheetState.Idle -> { /* Do nothing */ }
        is SheetState.ShowPickZoneDialog -> TransportSheetLoadingContent(onAction, onZone, onCoordinates)
        is SheetState.ShowOutOfZoneModal -> {
            // LaunchedEffect keyed on Unit runs onDismiss once when this branch enters
            // composition, not on each recomposition. It runs again only if the branch leaves
            // composition and comes back.
            LaunchedEffect(Unit) { onDismiss() }
            CityMissingDialog(state.city, onConfirm, onCallback)
        }
        is SheetState.ShowPickZoneModal -> {
            // Same pattern as above: onClose fires once on entry, and the error dialog maps
            // confirm to onSelect and dismiss to onAction.
            LaunchedEffect(Unit) { onClose() }
            ErrorDialog(onSelect, onAction)
        }
        else -> {}
    }
}
