/*
 * Renders the sheet or dialog that the shared ReserveUiState holds, animating between them with
 * AnimatedContent. Every callback built here sets that state to Idle, and the Idle branch draws
 * nothing, so invoking any of them closes the current view. Confirming the sheet also starts an
 * update in the view model. Confirming the reserve dialog either sets actionState to a ShowDialog
 * for pelviNexId or sends PauseTrip to the view model.
 */
package pelvinex.legreserve

import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.analytics.screens.ReserveController
import app.ui.dialog.AppAlertDialog
import app.ui.dialog.AppAlertDialog as ReserveDialogContent
import pelvinex.sheet.PelviNexSheet

@Composable
fun ReserveStateContent(
    state: MutableState<ReserveUiState>,
    viewModel: PelviNexLegReserveViewModel,
    controller: ReserveController,
    pelviNexId: String?,
    actionState: MutableState<ReserveDialogState>,
) {
    // The lambda gets the target state as uiState, so during a transition the outgoing content
    // keeps rendering its old state while the new one animates in.
    AnimatedContent(targetState = state.value) { uiState ->
        when (uiState) {
            is ReserveUiState.SheetContent -> {
                val name = uiState.pelviNex.name
                val onDismiss = remember { SetIdleState(state) }
                // Not remembered, so each recomposition builds it with the current uiState and
                // confirms that state's pelviNex id.
                val onConfirm = ConfirmPelviNexAction(viewModel, uiState, state)
                PelviNexSheet(null, uiState.details, name, onDismiss, onConfirm)
            }
            is ReserveUiState.InfoDialog -> {
                AppAlertDialog(
                    title = stringResource(2131953178),
                    message = stringResource(2131953177),
                    confirmText = stringResource(2131953176),
                    onConfirm = DismissAction(controller, state),
                    onDismissRequest = CancelAction(controller, state),
                )
            }
            is ReserveUiState.ReserveDialog -> {
                val title = stringResource(R.string.reserve_dialog_title)
                val description = stringResource(R.string.dialog_reserve_description)
                val documentation = stringResource(R.string.reserve_dialog_documentation)
                val dismissText = stringResource(R.string.reserve_dialog_dismiss)
                // onDismissRequest and onCancel both end in Idle, so closing the dialog either way
                // leaves the state the same.
                val onDismiss = remember { ResetStateAction(state) }
                val confirmAction =
                    PauseTripAction(
                        pelviNexId = pelviNexId,
                        scope = this,
                        viewModel = viewModel,
                        actionState,
                        state,
                    )
                val onDismissDialog = remember { ClearStateAction(state) }
                ReserveDialogContent(
                    title = title,
                    message = description,
                    confirmText = documentation,
                    cancelText = dismissText,
                    onDismissRequest = onDismiss,
                    onConfirm = confirmAction,
                    onCancel = onDismissDialog,
                )
            }
            is ReserveUiState.Idle -> {}
            else -> {}
        }
    }
}
