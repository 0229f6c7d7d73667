/*
 * Turns a PermissionDialogState into at most one AlertDialog. PermissionDialogs picks the title,
 * body, button labels and callbacks for the state, and LocationDialog lays them out. Back or a tap
 * outside always goes to the one shared onDismissRequest, while each button has its own callback
 * per state, so a caller can tell a dismissal apart from a choice.
 */
package app.home

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.common.R

/**
 * The location dialog that [state] names, if any: why the location is asked for (one button),
 * or, with a button to the settings, that it was denied, that the device's location is off, or
 * that it is only approximate.
 */
@Composable
fun PermissionDialogs(
    state: PermissionDialogState,
    onDismissRequest: () -> Unit,
    onRationaleConfirm: () -> Unit,
    onDeniedDismiss: () -> Unit,
    onDeniedSettings: () -> Unit,
    onDisabledDismiss: () -> Unit,
    onDisabledSettings: () -> Unit,
    onApproximateDismiss: () -> Unit,
    onApproximateSettings: () -> Unit,
) {
    when (state) {
        // Hidden composes nothing, so the dialog leaves the screen as soon as the state turns
        // Hidden.
        PermissionDialogState.Hidden -> Unit
        // Both dismiss arguments are null here, so the rationale is the only dialog with a single
        // button.
        PermissionDialogState.Rationale -> LocationDialog(
            R.string.home_location_rationale_title, R.string.home_location_rationale_body,
            onDismissRequest, R.string.home_location_ok, onRationaleConfirm, null, null,
        )

        PermissionDialogState.Denied -> LocationDialog(
            R.string.home_location_denied_title, R.string.home_location_denied_body,
            onDismissRequest, R.string.home_location_settings, onDeniedSettings, R.string.home_location_cancel, onDeniedDismiss,
        )

        PermissionDialogState.Disabled -> LocationDialog(
            R.string.home_location_disabled_title, R.string.home_location_disabled_body,
            onDismissRequest, R.string.home_location_settings, onDisabledSettings, R.string.home_location_cancel, onDisabledDismiss,
        )

        PermissionDialogState.Approximate -> LocationDialog(
            R.string.home_location_approximate_title, R.string.home_location_approximate_body,
            onDismissRequest, R.string.home_location_settings, onApproximateSettings, R.string.home_location_cancel,
            onApproximateDismiss,
        )
    }
}

@Composable
private fun LocationDialog(
    title: Int,
    text: Int,
    onDismissRequest: () -> Unit,
    confirmLabel: Int,
    onConfirm: () -> Unit,
    dismissLabel: Int?,
    onDismiss: (() -> Unit)?,
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text(stringResource(title)) },
        text = { Text(stringResource(text)) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(confirmLabel)) } },
        dismissButton = if (dismissLabel != null && onDismiss != null) {
            { TextButton(onClick = onDismiss) { Text(stringResource(dismissLabel)) } }
        } else {
            // The dismiss button appears only when both its label and its callback are given;
            // either one without the other also gives no button.
            null
        },
    )
}
