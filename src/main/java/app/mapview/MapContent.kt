/*
 * Draws places on a Google Maps Compose map. The camera target is mapState.coordinate when set,
 * and mapState.center otherwise. mapState.zoom applies only to the first camera position; later
 * target changes move the position and keep the current zoom. A marker gets a title only when it
 * is a PlaceMarker. Lines and areas have their coordinates converted to LatLng in order, and areas
 * keep their holes.
 */
package app.mapview

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.Polygon
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberUpdatedMarkerState
import map.MapUiState
import mapmodel.MapLineModel
import mapmodel.MapMarker
import mapmodel.MapPolygonModel
import mapmodel.PlaceMarker

/**
 * A map of places: the camera follows [mapState] (its [MapUiState.coordinate] once set, else its centre), the user's
 * location shows when [isLocationEnabled], and it draws [markers], [lines] and [areas]. [onMapLoaded] is told when the
 * map has loaded.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun MapContent(
    modifier: Modifier,
    fragment: FragmentActivity,
    mapState: MapUiState,
    isLocationEnabled: Boolean,
    onMapLoaded: () -> Unit,
    contentPadding: () -> PaddingValues,
    markers: Set<MapMarker>,
    lines: Set<MapLineModel>,
    areas: Set<MapPolygonModel>,
) {
    val target = mapState.coordinate ?: mapState.center
    // The initializer runs only when the state is first created, so this is the only place
    // mapState.zoom is applied.
    val camera = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(LatLng(target.lat, target.lon), mapState.zoom)
    }
    // Keyed on target, this runs at first composition and again whenever target changes. For
    // example, coordinate going from null to a point jumps the camera there without animation. If
    // the user pans away and target stays the same, the camera is not pulled back.
    LaunchedEffect(target) { camera.move(CameraUpdateFactory.newLatLng(LatLng(target.lat, target.lon))) }
    GoogleMap(
        modifier = modifier,
        cameraPositionState = camera,
        properties = MapProperties(isMyLocationEnabled = isLocationEnabled),
        contentPadding = contentPadding(),
        onMapLoaded = onMapLoaded,
    ) {
        // Each marker's state is updated to the marker's current coordinate on every composition.
        markers.forEach {
            Marker(
                state = rememberUpdatedMarkerState(LatLng(it.coordinate.lat, it.coordinate.lon)),
                title = (it as? PlaceMarker)?.title,
            )
        }
        // Each polyline keeps its line's colour, and its points follow the line's coordinate
        // order.
        lines.forEach { line -> Polyline(points = line.coordinates.map { LatLng(it.lat, it.lon) }, color = line.color) }
        // Each hole is its own coordinate list, converted the same way as the outline.
        areas.forEach { area ->
            Polygon(
                points = area.coordinates.map { LatLng(it.lat, it.lon) },
                holes = area.holes.map { hole -> hole.map { LatLng(it.lat, it.lon) } },
                fillColor = area.fillColor,
                strokeColor = area.strokeColor,
                strokeWidth = area.strokeWidth,
            )
        }
    }
}
