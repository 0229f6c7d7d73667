/*
 * Draws a history trip as a Compose card. A one-way trip is one card that opens as a whole. A
 * round trip lists each reserve leg as its own clickable row. Both start with the same header:
 * title, date, operators when there are any, and a status derived from the reserve.
 */
package journeys

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.meep.common.models.trips.Journey
import app.meep.domain.models.reserve.Reserve
import app.meep.domain.models.reserve.ReserveLeg
import app.theme.LocalAppColors
import app.theme.LocalAppSpacing
import app.trips.ui.R
import cards.AppCard
import java.util.Date

/** A trip of one way: a card that opens it when [isInteractive]. */
@Composable
fun OneWayContent(journey: Journey, isInteractive: Boolean, onJourneyClick: (Journey) -> Unit) {
    // With isInteractive false the click is disabled and onJourneyClick is never called.
    AppCard(Modifier.fillMaxWidth().clickable(enabled = isInteractive) { onJourneyClick(journey) }) {
        Column(Modifier.padding(LocalAppSpacing.current.padding)) {
            JourneyHeader(journey)
        }
    }
}

/** A round trip: a card with each leg, which opens on its own. */
@Composable
fun RoundTripContent(journey: Journey, onLegClick: (ReserveLeg) -> Unit) {
    AppCard(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(LocalAppSpacing.current.padding)) {
            JourneyHeader(journey)
            // The card itself takes no click; only these leg rows do.
            journey.reserve.reserveLegs.forEach { leg ->
                Text(
                    text = "${leg.fromPlace.address} → ${leg.toPlace.address}",
                    modifier = Modifier.fillMaxWidth().clickable { onLegClick(leg) }
                        .padding(vertical = LocalAppSpacing.current.small),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}

@Composable
private fun JourneyHeader(journey: Journey) {
    val colors = LocalAppColors.current
    Text(journey.title, style = MaterialTheme.typography.titleMedium, color = colors.textPrimary)
    Text(journey.date, style = MaterialTheme.typography.bodyMedium, color = colors.textSecondary)
    if (journey.operators.isNotEmpty()) {
        Text(journey.operators, style = MaterialTheme.typography.bodySmall, color = colors.textSecondary)
    }
    Text(stringResource(journey.reserve.statusText()), style = MaterialTheme.typography.labelMedium)
}

/**
 * Cancellation is checked before the end date, and a null end date counts as in progress. A
 * reserve that ended yesterday and is not cancelled reads trip_finished. Date() is taken when this
 * runs, so the status changes only when the header recomposes.
 */
private fun Reserve.statusText(): Int = when {
    fullyCancelled -> R.string.trip_cancelled
    endDate?.before(Date()) == true -> R.string.trip_finished
    else -> R.string.trip_in_progress
}
