package app.booking.flow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.LocalAppSpacing
import buttons.PrimaryButton
import text.BodyText
import text.TitleText

/** The planner, which confirms the selected reserve and takes the search back to its first step. */
typealias ItineraryHandler = PlannerViewModel

/** Confirms the reserve of a [SearchUiState.MaskInfo]. */
internal typealias ReserveClickAction = ReserveConfirmLambda

/** A reserve awaiting confirmation. */
@Composable
internal fun ReserveSelectedContent(onConfirm: () -> Unit) = SearchStateCard(
    stringResource(R.string.booking_reserve_selected_title),
    stringResource(R.string.booking_reserve_selected_description),
    stringResource(R.string.booking_confirm) to onConfirm,
)

/** The trip is booked: see it among the reserves, or go back. */
@Composable
internal fun TripScheduledContent(onSeeTrip: () -> Unit, onBack: () -> Unit) = SearchStateCard(
    stringResource(R.string.booking_trip_scheduled_title),
    stringResource(R.string.booking_trip_scheduled_description),
    stringResource(R.string.booking_see_trip) to onSeeTrip,
    stringResource(R.string.booking_back) to onBack,
)

/** The booking failed with [description]: back to the search, or to the reserves. */
@Composable
internal fun ErrorContent(description: String?, onSeeTrips: () -> Unit, onBack: () -> Unit) = SearchStateCard(
    stringResource(R.string.booking_error_title),
    description ?: stringResource(R.string.booking_error_description),
    stringResource(R.string.booking_ok) to onBack,
    stringResource(R.string.booking_see_trip) to onSeeTrips,
)

@Composable
private fun SearchStateCard(title: String, description: String, primary: Pair<String, () -> Unit>, secondary: Pair<String, () -> Unit>? = null) {
    Surface(Modifier.fillMaxSize()) {
        Column(
            Modifier.padding(LocalAppSpacing.current.large),
            verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.large, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            TitleText(title)
            BodyText(description)
            PrimaryButton(Modifier.fillMaxWidth(), primary.first, primary.second)
            secondary?.let { (text, onClick) -> TextButton(onClick) { Text(text) } }
        }
    }
}
