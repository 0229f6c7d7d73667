/*
 * Requests the shuttle trip for the selected pick-up, drop-off and date, and turns the result into
 * the next checkout state. The form shows loading while the request runs. In single mode, a
 * success clears loading, stacks the current state and emits CheckOutState with the trip's time
 * range, price and token. In multiple mode, a success that carries a token launches
 * reserveTripCoroutine for the return leg. Any failure clears loading and emits MultiPlanError.
 */
package shuttle.ui

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.pelviNex.TransportType
import app.meep.domain.models.resource.toPlace
import app.meep.domain.models.tripplan.TripInfo
import kotlinx.coroutines.launch
import checkout.CheckoutSelection
import checkout.SelectionMode

suspend fun loadTripCoroutine(
    state: CheckoutSelection,
    viewModel: BookingViewModel
) {
    // If pick-up, drop-off or date is null, the function returns before it touches the loading
    // flag. For example, a selection with a drop-off but no date changes nothing.
    val from = state.pickUp ?: return
    val to = state.dropOff ?: return
    val date = state.date ?: return
    // The current state must be a FormState here, or the cast throws.
    viewModel.updateState { t ->
        (t as CheckoutState.FormState).copy(
            isLoading = true
        )
    }
    val resource = viewModel.networkProvider.loadTripInfo(
        transportType = TransportType.Shuttle,
        startTime = date,
        startTimeRange = state.timeSlot,
        fromPlace = from.toPlace(),
        toPlace = to.toPlace(),
        passenger = state.passengers,
    )
    // A Loading result falls through every branch, so isLoading stays true.
    val isLoading = resource is Resource.Loading
    if (!isLoading) {
        if (resource is Resource.Success) {
            // An empty result list gives null here, so the selection gets a null time range, price
            // and token.
            val tripInfoData = resource.data.firstOrNull() as TripInfo?
            when (state.mode) {
                SelectionMode.SINGLE -> {
                    val selection = state.copy(
                        startTimeRange = tripInfoData?.startTimeRange,
                        price = tripInfoData?.price,
                        preReserveToken = tripInfoData?.preReserveToken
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
                }

                // This branch clears isLoading itself only when no pre-reserve token came back.
                // Otherwise the follow-up request does.
                SelectionMode.MULTIPLE -> {
                    val selection = state.copy(
                        startTimeRange = tripInfoData?.startTimeRange,
                        price = tripInfoData?.price,
                    )
                    // The second leg is requested with the pre-reserve token of the first one
                    if (tripInfoData?.preReserveToken != null) {
                        // The launch lets this function return without waiting.
                        // reserveTripCoroutine sets loading again and clears it on its own success
                        // or failure. It receives a selection whose price is this first leg's
                        // price.
                        viewModel.ioCoroutineScope.launch {
                            tripInfoData.preReserveToken?.let {
                                reserveTripCoroutine(
                                    selection,
                                    viewModel,
                                    preReserveToken = it
                                )
                            }
                        }
                    } else {
                        viewModel.updateState { t ->
                            (t as CheckoutState.FormState).copy(
                                isLoading = false
                            )
                        }
                    }
                }
            }
        } else if (resource is Resource.Failure) {
            // The failure's error must be an Error for this cast to succeed.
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
