/*
 * Draws the middle of the booking sheet for a selected itinerary: a full-width title followed by
 * the fare list for that selection.
 */
package app.booking.flow

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.meep.R
import app.meep.domain.models.itinerary.LegFare
import text.TitleText as SectionTitle

class SheetMiddleContent(
    val legSelection: ItinerarySearchState.ItinerarySelected,
    val legHandler: RouteChangeAction,
    val onFareSelected: Function1<LegFare, Unit>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        SectionTitle(
            text = stringResource(R.string.leg_selection_title),
            modifier = Modifier.fillMaxWidth(),
        )

        // The first two arguments are passed as null. The list then gets the selected itinerary's
        // uiid and fares, with legHandler and onFareSelected as its callbacks.
        FareSelectionList(
            null,
            null,
            legSelection.itinerary.uiid,
            legSelection.fares,
            legHandler,
            onFareSelected,
        )
    }
}
