/*
 * Shows one trip search result as a clickable card. The top row holds the duration in minutes and
 * the start and end clock times. Below it is a line naming each leg in order, then a row with the
 * fare and CO2 when the itinerary has them. label names each leg: a transit leg by its route's
 * short name, or its pelviNex name when that is empty; other leg kinds by their pelviNex name, the
 * car text or the walk text.
 */
package app.meep.searchresult

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.R
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.search.SearchResult
import app.theme.LocalAppSpacing
import app.ui.card.ClickableCard
import java.text.SimpleDateFormat
import java.util.Locale

/** One result of a trip search: its duration, times, legs, fare and CO2. */
@Composable
fun SearchResultRow(
    modifier: Modifier = Modifier,
    result: SearchResult,
    onClick: () -> Unit,
) {
    val itinerary = result.itinerary
    // Not remembered, so it is created again on every recomposition; it formats 24-hour hours and
    // minutes in the device's default locale.
    val time = SimpleDateFormat("HH:mm", Locale.getDefault())
    // Both texts are resolved here because label is not composable and cannot call stringResource
    // itself.
    val walk = stringResource(R.string.home_search_walk)
    val car = stringResource(R.string.home_search_car)
    ClickableCard(modifier = modifier, onClick = onClick) {
        Column(Modifier.fillMaxWidth().padding(LocalAppSpacing.current.medium)) {
            Row {
                // Adding 59 before integer division rounds up: a duration of 61 gives 2, 120 gives
                // 2, and 0 gives 0.
                Text(
                    stringResource(R.string.home_search_minutes, (itinerary.duration + 59) / 60),
                    style = MaterialTheme.typography.titleMedium,
                )
                Spacer(Modifier.width(LocalAppSpacing.current.small))
                Text(stringResource(R.string.home_search_times, time.format(itinerary.startTime), time.format(itinerary.endTime)))
            }
            // Legs are joined in their itinerary order; an itinerary with no legs gives an empty
            // line.
            Text(itinerary.legs.joinToString(" › ") { it.label(walk, car) })
            Row {
                // Two decimals, then the currency: a quantity of 3.5 shows as 3.50 followed by it.
                // String.format uses the default locale, so the separator may be a comma. When
                // there is no fare, the spacer still draws.
                itinerary.itineraryFare?.let { Text("%.2f %s".format(it.price.quantity, it.price.currency)) }
                Spacer(Modifier.width(LocalAppSpacing.current.small))
                itinerary.co2eq?.let { Text(stringResource(R.string.home_search_co2, it)) }
            }
        }
    }
}

/** How the leg goes, as the results and the itinerary's legs name it: its line or company zone, [car] or [walk]. */
internal fun ItineraryLeg.label(walk: String, car: String): String = when (this) {
    is ItineraryLeg.TransitLeg -> route.shortName.ifEmpty { pelviNex.name }
    is ItineraryLeg.PelviNexLeg -> pelviNex.name
    is ItineraryLeg.CarLeg -> car
    else -> walk
}
