/*
 * Lays out the reserve bottom sheet in three parts: a header with the trip status and map state, a
 * middle row of feature icons shown only when parking flags exist, and a footer of action buttons.
 * When a button is pressed, the callback first records the action as an analytics command where
 * one maps. It then either shows the paused dialog, sets a lock-code dialog state, or calls
 * executeAction on the view model. Every state here is a MutableState passed in by the caller, so
 * reads recompose this content and writes reach the caller's copies.
 */
package pelvinex.legreserve

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.meep.domain.common.state.Resource
import app.meep.domain.models.reserve.PelviNexLegReserveAction
import app.meep.domain.models.reserve.isSharingLockCodeNeeded
import app.meep.domain.models.tripplan.TripStatusWithActions
import app.analytics.screens.ReserveController
import app.ui.bottomsheet.DynamicallySizedBottomSheetFooter
import app.ui.bottomsheet.DynamicallySizedBottomSheetHeader
import app.ui.bottomsheet.DynamicallySizedBottomSheetMiddle
import app.ui.bottomsheet.Navigator
import pelvinex.legreserve.tripmap.TripMapState
import trip.TripViewModel

/*
Content of the company zone leg reserve bottom sheet: header, optional middle section and action footer.
*/
internal class ReserveSheetScaffold(
    private val tripStatusState: MutableState<ReserveUiState2>,
    private val token: String,
    private val tokenText: String,
    private val viewModel: TripViewModel,
    private val resourceState: MutableState<TripMapState>,
    private val flagState: MutableState<Boolean>,
    private val tripActions: ReserveController,
    private val dialogState: MutableState<ReserveUiState>,
    private val lockCodeState: MutableState<ReserveDialogState>,
) {

    @Composable
    operator fun Navigator.invoke() {
        DynamicallySizedBottomSheetHeader {
            TripStatusHeader(
                state = tripStatusState,
                tripTitle = token,
                tripSubtitle = tokenText,
                viewModel = viewModel,
                mapState = resourceState,
            )
        }
        // Read once into a local so the null check smart-casts; when it is null the middle section
        // is left out entirely.
        val parkingFlags = tripStatusState.value.parkingFlags
        if (parkingFlags != null) {
            DynamicallySizedBottomSheetMiddle {
                FeatureIcons(parkingFlags)
            }
        }
        DynamicallySizedBottomSheetFooter {
            ActionButtons(
                tripStatusWithActions = tripStatusState.value.tripStatusWithActions,
                flagsLoaded = tripStatusState.value.flagsLoaded,
                isActionExpected = flagState.value,
                tryExecuteAction = { action ->
                    val command =
                        when (action) {
                            // Only the five trip-lifecycle actions map to an analytics command.
                            PelviNexLegReserveAction.CancelTrip -> ReserveController.Command.CANCEL
                            PelviNexLegReserveAction.ResumeTrip -> ReserveController.Command.RESUME
                            PelviNexLegReserveAction.PauseTrip -> ReserveController.Command.PAUSE
                            PelviNexLegReserveAction.EndTrip -> ReserveController.Command.FINISH
                            PelviNexLegReserveAction.StartTrip -> ReserveController.Command.START
                            // These give a null command, so the track call below is skipped for
                            // them.
                            PelviNexLegReserveAction.OpenTripHelmet,
                            PelviNexLegReserveAction.Unknown,
                            -> null
                        }
                    command?.let(tripActions::track)
                    if (action == PelviNexLegReserveAction.PauseTrip) {
                        // Pausing only switches the dialog state to Paused; executeAction is not
                        // called on this path.
                        dialogState.value = ReserveUiState.Paused
                    } else {
                        // tokenText is used as the code to share, and only when
                        // isSharingLockCodeNeeded(action) holds; otherwise this is null and no
                        // dialog is set.
                        val needLockCode = if (isSharingLockCodeNeeded(action)) tokenText else null
                        // The let block ends in an assignment, so it returns Unit. setResult is
                        // therefore non-null exactly when a lock-code dialog state was written.
                        val setResult =
                            needLockCode?.let {
                                // EndTrip gets a confirmation state; any other lock-code action
                                // gets a dialog state that carries the action itself.
                                val ks =
                                    if (action == PelviNexLegReserveAction.EndTrip) {
                                        ReserveDialogState.ConfirmEndTrip(it, true)
                                    } else {
                                        ReserveDialogState.ShowDialogEffect(it, action)
                                    }
                                lockCodeState.value = ks
                            }
                        // Actions that set a lock-code dialog state are not executed here; all
                        // others run right away.
                        if (setResult == null) {
                            viewModel.executeAction(action)
                        }
                    }
                },
            )
        }
    }
}
