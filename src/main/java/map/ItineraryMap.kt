/*
 * Renders a Google Map with one polyline per route and one marker per stop, and forwards load and
 * tap events to MapCallbacks. Scroll gestures are off while the sheet is expanded, and zoom
 * buttons are always hidden.
 */
package map

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import app.meep.domain.models.coordinate.Coordinate
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberUpdatedMarkerState
import mapevents.MapCallbacks
import mapmodel.MapLineModel
import mapmodel.MapMarkerModel

/**
 * The itinerary's map: its [routes] and [stops], padded by [paddingFunction]. [state] loads the
 * itinerary once the map shows; the map is not dragged while the sheet is expanded.
 */
@Composable
fun ItineraryMap(
    modifier: Modifier,
    activity: FragmentActivity,
    callbacks: MapCallbacks,
    isExpanded: Boolean,
    state: () -> Unit,
    paddingFunction: () -> PaddingValues,
    routes: Set<MapLineModel>,
    stops: Set<MapMarkerModel>,
) {
    // The Unit key runs state once each time the map enters composition, not on recomposition.
    LaunchedEffect(Unit) { state() }
    // paddingFunction is read on every recomposition, so the padding follows the caller's current
    // value.
    GoogleMap(
        modifier = modifier,
        contentPadding = paddingFunction(),
        uiSettings = MapUiSettings(scrollGesturesEnabled = !isExpanded, zoomControlsEnabled = false),
        onMapLoaded = callbacks.onMapLoaded,
        onMapClick = { callbacks.onMapClick(Coordinate(it.latitude, it.longitude)) },
    ) {
        // Each line's coordinates become LatLng points in their given order.
        routes.forEach { line -> Polyline(points = line.coordinates.map { LatLng(it.lat, it.lon) }, color = line.color) }
        // Returning false from onClick leaves the map's default marker handling in place after the
        // callback runs.
        stops.forEach { stop ->
            Marker(
                state = rememberUpdatedMarkerState(LatLng(stop.coordinate.lat, stop.coordinate.lon)),
                onClick = { callbacks.onMarkerClick(stop); false },
            )
        }
    }
}
