package app.ui.itinerary.summary

import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.search.SearchResult
import app.meep.searchresult.SearchResultRow

/** The itinerary's summary, as its row among the search results: duration, times, legs, fare. */
@Composable
fun ItinerarySummary(modifier: Modifier = Modifier, item: SearchResult, legs: List<ItineraryLeg>, onClick: () -> Unit) =
    SearchResultRow(modifier = modifier, result = item.copy(itinerary = item.itinerary.copy(legs = legs)), onClick = onClick)

/** Takes the summary's place while the itinerary loads. */
@Composable
fun ItinerarySummaryPlaceholder(modifier: Modifier = Modifier) = LinearProgressIndicator(modifier.height(4.dp))
