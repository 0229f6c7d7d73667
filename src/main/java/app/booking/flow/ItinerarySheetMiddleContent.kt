/*
 * Composes the search results body inside a column: a full-width title from a string resource,
 * then the itinerary list built from the result's itineraries and flags.
 */
package app.booking.flow

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.meep.domain.models.itinerary.Itinerary
import text.TitleText

class ItinerarySheetMiddleContent(private val itineraryList: ItinerarySearchState.SearchResult, private val listState: ItineraryListCallbacks, private val onItineraryClick: (Itinerary) -> Unit) {
    @Composable
    operator fun invoke(dynamicSheetScope: ColumnScope) {
            TitleText(stringResource(2131952745), Modifier.fillMaxWidth())
            // Both leading arguments are passed as null; a click on an itinerary goes to
            // onItineraryClick.
            ItineraryList.ItineraryContent(null, null, this.itineraryList.itineraries, this.itineraryList.flags, this.listState, this.onItineraryClick)
    }
}
