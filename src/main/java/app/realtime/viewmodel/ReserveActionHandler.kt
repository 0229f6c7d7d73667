/*
 * Routes a tapped leg button to its effect. Confirm stores a Confirming state in buttonState,
 * while Cancel, Retry and Dismiss call back to the caller. OpenApp emits an OpenReserveApp command
 * and tracks it, and AuthorizeAmount requests an amount check or reports an error. The leg index,
 * company id and transport mode come from Ref holders supplied by the caller.
 */
package app.realtime.viewmodel

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.ReserveActionEvent
import app.meep.domain.models.pelviNex.PelviNexId
import app.meep.domain.models.pelviNex.TransportMode
import app.meep.domain.models.reserve.PelviNexLegReserveToken
import app.meep.domain.models.reserve.ReserveLegWithActions
import app.meep.domain.models.reserve.ReserveWithActions
import app.reserveleg.ReserveLegButtonAction
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class ReserveActionHandler(
    private val onCancelLeg: (PelviNexLegReserveToken) -> Unit,
    private val viewModel: ReserveViewModel,
    private val tracker: AnalyticsTracker,
    private val legIndex: Ref.IntRef,
    private val pelviNexId: Ref.ObjectRef<PelviNexId?>,
    private val transportMode: Ref.ObjectRef<TransportMode>,
    private val onRetry: () -> Unit,
    private val onDismiss: () -> Unit,
    private val buttonState: MutableState<ButtonState?>
) : Function3<ReserveWithActions, ReserveLegWithActions, ReserveLegButtonAction, Unit> {
    override fun invoke(
        reserveWithActions: ReserveWithActions,
        reserveLegWithActions: ReserveLegWithActions,
        reserveLegButtonAction: ReserveLegButtonAction,
    ) {
        when (reserveLegButtonAction) {
            is ReserveLegButtonAction.Confirm -> {
                buttonState.value = ButtonState.Confirming(reserveLegButtonAction.confirmation)
            }

            is ReserveLegButtonAction.Cancel -> {
                onCancelLeg(reserveLegButtonAction.token)
            }

            is ReserveLegButtonAction.OpenApp -> {
                // The command goes out in a coroutine, so the event below is tracked without
                // waiting for it.
                viewModel.viewModelScope.launch {
                    viewModel.emitCommand(
                        TripEvent.OpenReserveApp(
                            reserveLeg = reserveLegWithActions,
                            reserve = reserveWithActions
                        )
                    )
                }

                // The Refs are read at tap time, so the event carries whatever leg values they
                // hold at that moment.
                val event = ReserveActionEvent(
                    legSelected = legIndex.element,
                    targetCompanies = pelviNexId.element,
                    type = transportMode.element
                )
                tracker.track(event)
            }

            is ReserveLegButtonAction.Retry -> {
                onRetry()
            }

            // Dismiss is an object, matched by equality rather than by an is check.
            ReserveLegButtonAction.Dismiss -> {
                onDismiss()
            }

            is ReserveLegButtonAction.AuthorizeAmount -> {
                // withButtons in ReserveViewModel passes an empty amount when neither the reserve
                // nor its legs have a price, so such a button ends in SomethingWentWrong.
                if (reserveLegButtonAction.amount.isBlank()) {
                    viewModel.emitCommand(TripEvent.SomethingWentWrong)
                } else {
                    // Reads the view model's current state, not the reserveWithActions argument,
                    // and picks the first company zone with a sharing transport mode; when there
                    // is none, the command carries null.
                    val zoneToAuthorize = viewModel.currentState.reserveWithActions?.reserve
                        ?.companyZones
                        ?.firstOrNull {
                            it.transportMode.isSharing
                        }

                    viewModel.viewModelScope.launch {
                        viewModel.emitCommand(
                            TripEvent.AuthorizeAmountCheck(
                                authorizeAmount = reserveLegButtonAction.amount,
                                pelviNex = zoneToAuthorize
                            )
                        )
                    }
                }
            }
        }
    }
}
