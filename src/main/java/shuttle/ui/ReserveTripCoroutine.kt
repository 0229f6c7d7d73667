/*
 * Runs the second request of a multiple-mode checkout, started from loadTripCoroutine with the
 * first leg's pre-reserve token. It marks the form as loading and asks for a shuttle trip in the
 * reverse direction. On success it clears loading, stacks the state and emits CheckOutState. On
 * failure it clears loading and emits MultiPlanError.
 */
package shuttle.ui

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.pelviNex.TransportType
import app.meep.domain.models.paymentmethod.travelCard.PreReserveToken
import app.meep.domain.models.resource.toPlace
import app.meep.domain.models.tripplan.TripInfo
import checkout.CheckoutSelection

/**
 * Requests the trip from the drop-off back to the pick-up stop, keeping the
 * first trip's price and storing the new trip's time range and price beside it.
 */
suspend fun reserveTripCoroutine(
    state: CheckoutSelection,
    viewModel: BookingViewModel,
    preReserveToken: PreReserveToken
) {
    // The return leg also needs a time slot; without one, the first leg's loading ends and nothing
    // else changes.
    val from = state.pickUp ?: return
    val to = state.dropOff ?: return
    val date = state.date ?: return
    val range = state.timeSlot ?: return viewModel.updateState(SetLoadedStateLambda)
    viewModel.updateState { t ->
        (t as CheckoutState.FormState).copy(
            isLoading = true
        )
    }
    // The time slot, not the date, is the start time here. The first leg's token goes in as
    // tripId, and from and to are swapped.
    val resource = viewModel.networkProvider.loadTripInfo(
        transportType = TransportType.Shuttle,
        startTime = range,
        tripId = preReserveToken,
        fromPlace = to.toPlace(),
        toPlace = from.toPlace(),
        passenger = state.passengers,
    )
    // As in loadTripCoroutine, a Loading result leaves isLoading true.
    val isLoading = resource is Resource.Loading
    if (!isLoading) {
        if (resource is Resource.Success) {
            // The emitted selection carries this leg's pre-reserve token in place of the first
            // leg's token. With an empty result list, the return fields and the token become null.
            val tripInfoData = resource.data.firstOrNull() as TripInfo?
            val selection = state.copy(
                date = date,
                returnStartTimeRange = tripInfoData?.startTimeRange,
                price = state.price,
                returnPrice = tripInfoData?.price,
                preReserveToken = tripInfoData?.preReserveToken,
            )
            viewModel.updateState { t ->
                (t as CheckoutState.FormState).copy(
                    isLoading = false
                )
            }
            viewModel.stackState()
            viewModel.emitState(
                CheckoutState.CheckOutState(
                    selectedData = selection
                )
            )
        } else if (resource is Resource.Failure) {
            // Failure handling matches the first request: loading is cleared and the error goes
            // out as a MultiPlanError command.
            val licenseStatusCode: Error = resource.error as Error
            viewModel.updateState { t ->
                (t as CheckoutState.FormState).copy(
                    isLoading = false
                )
            }
            viewModel.emitCommand(ShuttleErrorState.MultiPlanError(licenseStatusCode))
        }
    }
}
