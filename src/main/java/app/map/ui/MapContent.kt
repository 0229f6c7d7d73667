/*
 * Shows a GoogleMapView bound to a MapController as its camera state, with the given markers and
 * polylines. Moving markers and polygons are always empty, and map and marker clicks do nothing.
 * When the map loads, the controller is marked loaded before onMapReady runs, so the callback
 * already sees isLoaded as true.
 */
package app.map.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import app.map.controller.MapController
import mapmodel.MapLineModel
import mapmodel.MapMarkerModel
import telrovik.GoogleMapView

/** A map with [markers] and [lines]; [onMapReady] runs once it has loaded. */
@Composable
fun MapContent(
    modifier: Modifier,
    fragment: FragmentActivity,
    controller: MapController,
    isLocationEnabled: Boolean,
    onMapReady: () -> Unit,
    paddingProvider: () -> PaddingValues,
    lines: Set<MapLineModel>,
    markers: Set<MapMarkerModel>,
) {
    // The view is remembered, so recomposition reuses the same map instead of building a new one.
    val mapView = remember { GoogleMapView() }
    mapView.Content(
        modifier = modifier,
        fragmentManager = fragment.supportFragmentManager,
        cameraMapState = controller,
        isMyLocationEnabled = isLocationEnabled,
        onMapClick = {},
        onMapLongClick = {},
        onMapLoaded = {
            controller.onMapLoaded()
            onMapReady()
        },
        contentPadding = paddingProvider,
        markers = markers,
        movingMarkers = emptySet(),
        polylines = lines,
        polygons = emptySet(),
        onMarkerClick = {},
    )
}
