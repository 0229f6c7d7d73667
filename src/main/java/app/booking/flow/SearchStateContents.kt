package app.booking.flow

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The planner, which confirms the selected reserve and takes the search back to its first step. */
typealias ItineraryHandler = PlannerViewModel

/** Confirms the reserve of a [SearchUiState.MaskInfo]. */
internal typealias ReserveClickAction = ReserveConfirmLambda

/** A reserve awaiting confirmation. */
@Composable
internal fun ReserveSelectedContent(onConfirm: () -> Unit) = StateCard(
    stringResource(R.string.booking_reserve_selected_title),
    stringResource(R.string.booking_reserve_selected_description),
    stringResource(R.string.booking_confirm),
    onClick = onConfirm,
)

/** The trip is booked: see it among the reserves, or go back. */
@Composable
internal fun TripScheduledContent(onSeeTrip: () -> Unit, onBack: () -> Unit) = StateCard(
    stringResource(R.string.booking_trip_scheduled_title),
    stringResource(R.string.booking_trip_scheduled_description),
    stringResource(R.string.booking_see_trip),
    stringResource(R.string.booking_back) to onBack,
    onSeeTrip,
)

/** The booking failed with [description]: back to the search, or to the reserves. */
@Composable
internal fun ErrorContent(description: String?, onSeeTrips: () -> Unit, onBack: () -> Unit) = StateCard(
    stringResource(R.string.booking_error_title),
    description ?: stringResource(R.string.booking_error_description),
    stringResource(R.string.booking_ok),
    stringResource(R.string.booking_see_trip) to onSeeTrips,
    onBack,
)
