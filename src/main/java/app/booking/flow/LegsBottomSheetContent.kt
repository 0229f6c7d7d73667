/*
 * Draws the legs of a found itinerary below a medium vertical spacer, at full width with the
 * theme's content padding.
 */
package app.booking.flow

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.LocalAppSpacing
import app.ui.itinerary.legs.ItineraryLegsList
import bottomsheet.BottomSheetScope
import org.koin.compose.koinInject
import spacing.VerticalSpacer

class LegsBottomSheetContent(
    private val legsState: SearchState.SearchResult,
) {
    @Composable
    operator fun invoke(scope: BottomSheetScope) {
        VerticalSpacer(LocalAppSpacing.current.medium)
        // The icon loader is resolved from Koin during composition, and legsInfo is always passed
        // as an empty map.
        ItineraryLegsList(
            modifier = Modifier
                .fillMaxWidth()
                .padding(LocalAppSpacing.current.contentPadding),
            iconLoader = koinInject(),
            legs = legsState.itinerary.legs,
            legsInfo = emptyMap(),
        )
    }
}
