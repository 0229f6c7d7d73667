/*
 * Renders the header of the trip bottom sheet from ReserveUiState2. It shows a loading indicator
 * while loading; otherwise it builds a StatusSection from the current trip status and renders
 * nothing when tripStatusWithActions is null.
 */
package pelvinex.legreserve

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.meep.domain.models.reserve.PelviNexLegReserveAction
import app.theme.LocalAppSpacing
import pelvinex.legreserve.tripmap.TripMapState
import bottomsheet.BottomSheetScope
import loading.LoadingIndicator2
import trip.TripViewModel

@Composable
internal fun BottomSheetScope.TripStatusHeader(
    state: MutableState<ReserveUiState2>,
    tripTitle: String,
    tripSubtitle: String,
    viewModel: TripViewModel,
    mapState: MutableState<TripMapState>
) {
    if (state.value.isLoading) {
        LoadingIndicator2(
            modifier = Modifier.padding(horizontal = LocalAppSpacing.current.horizontalPadding),
            size = 40
        )
    } else {
        // Missing parking flags count as having no parking spots. Ending the trip is allowed only
        // when EndTrip is among the actions, and retry invalidates the trip status for the current
        // reserve token.
        state.value.tripStatusWithActions?.let { tripStatusData ->
            StatusSection(
                tripStatus = tripStatusData.tripStatus,
                mapState = mapState.value,
                tripTitle = tripTitle,
                tripSubtitle = tripSubtitle,
                hasParkingSpots = state.value.parkingFlags?.hasParkingSpots ?: false,
                canEndTrip = state.value.tripStatusWithActions?.actions.orEmpty()
                    .any { it == PelviNexLegReserveAction.EndTrip },
                onRetry = {
                    viewModel.tripStatusFlowSource
                        .invalidateTripStatus(viewModel.pelviNexLegReserveToken)
                }
            )
        }
    }
}
