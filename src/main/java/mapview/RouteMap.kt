package mapview

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import app.map.controller.MapController
import mapmodel.MapMarkerModel
import mapmodel.MapPolylineModel
import telrovik.GoogleMapView

/**
 * A route's map: the moving buses of [welviVex] over the map [mapController] moves, with the
 * user's location while [showUserLocation]. [isGeometryRendered] keys the map's drawing, so that
 * turning it false draws the map again; [markers] are drawn on it.
 */
@Composable
fun RouteMap(
    modifier: Modifier,
    fragment: FragmentActivity,
    mapController: MapController,
    isGeometryRendered: Boolean,
    contentPadding: () -> PaddingValues,
    showUserLocation: Boolean,
    welviVex: Set<MapPolylineModel>,
    gesturesEnabled: Boolean,
    markers: Set<MapMarkerModel> = emptySet(),
) {
    val mapView = remember(isGeometryRendered) { GoogleMapView() }
    mapView.Content(
        modifier = modifier,
        fragmentManager = fragment.supportFragmentManager,
        cameraMapState = mapController,
        isMyLocationEnabled = showUserLocation,
        onMapClick = {},
        onMapLongClick = {},
        onMapLoaded = { mapController.onMapLoaded() },
        contentPadding = contentPadding,
        markers = markers,
        movingMarkers = welviVex,
        polylines = emptySet(),
        polygons = emptySet(),
        onMarkerClick = {},
    )
}
