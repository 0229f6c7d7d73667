package app.booking.flow

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.LocalAppSpacing
import mapmodel.MapMarkerModel

/** Loads the itinerary the map shows. */
class LoadItineraryRef(private val load: () -> Unit) : () -> Unit {
    override fun invoke() = load()
}

/** A fare chosen from the map's controls. */
class FareSelectedAction(private val onFareSelected: () -> Unit) : () -> Unit {
    override fun invoke() = onFareSelected()
}

/** The search overlay's tap: opens the search. */
class SearchAction(private val onSearch: () -> Unit) : () -> Unit {
    override fun invoke() = onSearch()
}

/** The filter overlay's tap: opens the filters. */
class FilterAction(private val onFilter: () -> Unit) : () -> Unit {
    override fun invoke() = onFilter()
}

/** Hands the map the scaffold's content padding; [id] tells apart the places that build one. */
class ContentPaddingProvider(private val padding: PaddingValues, private val id: Int) : () -> PaddingValues {
    override fun invoke() = padding
}

/** The map's stops: the markers of where the trip's legs set off. */
val map.MapUiState.stops: Set<MapMarkerModel> get() = departureMarkers

/** The button over the map that opens the search. */
class SearchOverlay(private val onSearch: SearchAction) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Surface(Modifier.padding(LocalAppSpacing.current.screenPadding)) {
            TextButton(onClick = onSearch) { Text(stringResource(R.string.itinerary_overlay_search)) }
        }
    }
}

/** The button over the map that opens the filters. */
class FilterOverlay(private val onFilter: FilterAction) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Surface(Modifier.padding(LocalAppSpacing.current.screenPadding)) {
            TextButton(onClick = onFilter) { Text(stringResource(R.string.itinerary_overlay_filter)) }
        }
    }
}
