package app.booking.flow

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.LocalAppSpacing

class LegsBottomSheetContent(
    private val legsState: SearchState.SearchResult2,
) {
    @Composable
    operator fun invoke(scope: BottomSheetScope) {
        VerticalSpacer()
        // Lists the legs of the one itinerary held by SearchResult2 and passes an empty
        // display-mode map.
        LegsList(
            modifier = Modifier
                .fillMaxWidth()
                .padding(LocalAppSpacing.current.contentPadding),
            legs = legsState.itinerary.legs,
            displayModes = EmptyMaps.empty,
        )
    }
}
