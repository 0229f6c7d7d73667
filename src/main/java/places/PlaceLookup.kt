package places

import mapstate.MapMarkerModel
import mapstate.PlacesUiState

/** Finds a place already marked on a trip's map. */
object PlaceLookup {
    fun find(key: String, places: PlacesUiState): MapMarkerModel? = places.markers.firstOrNull { it.key == key }
}
