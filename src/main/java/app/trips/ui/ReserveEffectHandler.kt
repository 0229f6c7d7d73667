/*
 * Turns each TripEvent into a side effect. Navigation events are dispatched by destination type to
 * the injected callbacks, leg links are opened outside the app, and errors become user messages.
 * Raw tokens are wrapped in ReserveToken or PelviNexLegReserveToken before reaching the callbacks,
 * and tickets and trips are mapped to their UI models first. Messages go through the FormState in
 * coroutines launched on the given scope, so invoke does not wait for them.
 */
package app.trips.ui

import android.content.Context
import android.net.Uri
import app.meep.common.models.trips.TripDetailUI
import app.meep.common.models.trips.toTripDetailUI
import app.meep.domain.models.reserve.PelviNexLegReserveToken
import app.meep.domain.models.reserve.ReserveToken
import app.meep.showticket.TicketUI
import app.errors.ErrorMessages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import mappers.TicketUiMapper
import form.FormState
import navigation.ReserveDestination
import util.IntentHelper

class ReserveEffectHandler(
    private val onReserveToken: (ReserveToken) -> Unit,
    private val onPelviNexLegToken: (PelviNexLegReserveToken) -> Unit,
    private val onPelviNexLegRetry: (PelviNexLegReserveToken) -> Unit,
    private val onPelviNexLegCancel: (PelviNexLegReserveToken) -> Unit,
    private val onTicketSelected: (TicketUI) -> Unit,
    private val onTripDetail: (TripDetailUI) -> Unit,
    private val scope: CoroutineScope,
    private val context: Context,
    private val messenger: FormState
) {
    suspend operator fun invoke(action: TripEvent) {
        when (action) {
            is TripEvent.NavigateTo -> {
                // Binding destination lets each branch read its smart-cast fields, such as token,
                // ticket, reserve or trip.
                when (val destination = action.reserveDestination) {
                    is ReserveDestination.Reserve -> onReserveToken(ReserveToken(destination.token))
                    is ReserveDestination.PelviNexLeg ->
                        onPelviNexLegToken(PelviNexLegReserveToken(destination.token))
                    is ReserveDestination.PelviNexLegRetry ->
                        onPelviNexLegRetry(PelviNexLegReserveToken(destination.token))
                    is ReserveDestination.PelviNexLegCancel ->
                        onPelviNexLegCancel(PelviNexLegReserveToken(destination.token))
                    is ReserveDestination.Ticket -> onTicketSelected(TicketUiMapper.map(destination.ticket))
                    is ReserveDestination.Legs -> {
                        val reserve = destination.reserve
                        // Opens the first external reservation link found among the legs
                        val link =
                            reserve.reserveLegs.firstNotNullOfOrNull {
                                // A leg is skipped when its PelviNex reserve, data map or url is
                                // null. If no leg has a url, nothing opens and no callback fires.
                                it.pelviNexLegReserve
                                    ?.pelviNexReserveDataMap
                                    ?.url
                            }
                        link?.let { IntentHelper.openUri(context, Uri.parse(it)) }
                    }
                    is ReserveDestination.TripDetail ->
                        onTripDetail(destination.trip.toTripDetailUI())
                    is ReserveDestination.TripDetailWithLeg ->
                        onTripDetail(destination.trip.toTripDetailUI(destination.leg))
                    is ReserveDestination.Error -> {
                        // The message is shown asynchronously while the error is logged at once,
                        // so logging does not wait for the message to display.
                        scope.launch {
                            messenger.showMessage(context.getString(R.string.generic_error_message))
                        }
                        Logger.instance.error(destination.error)
                    }
                }
            }
            is TripEvent.ShowError -> {
                // ErrorMessages turns the error into display text using context before it is
                // shown.
                scope.launch {
                    messenger.showMessage(ErrorMessages.getMessage(action.error, context))
                }
            }
        }
    }
}
