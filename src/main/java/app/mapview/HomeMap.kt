/*
 * Shows the home map in a GoogleMapView driven by its own GoogleCameraMapState, which starts at
 * Coordinate.empty and DEFAULT_ZOOM. A collector turns every change of the controller's visible
 * bounds into an onCameraMove call. Nothing is reported until the map has a laid-out size, because
 * visibleBounds is null before then. Moving markers from welviVex are passed only while
 * isTransitSheetVisible returns true when the map is composed; otherwise an empty set is passed.
 */
package app.mapview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import app.alerts.MapAlertsState
import app.map.MapPreferences
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.geometry.CoordinateBoundsWithZoom
import app.meep.maps.google.camera.GoogleCameraMapState
import kotlinx.coroutines.flow.filterNotNull
import mapmodel.MapMarkerModel
import mapmodel.MapPolylineModel
import telrovik.GoogleMapView

/**
 * The home map of the bus version: its [markers], and the moving buses while the transit sheet
 * is shown; each camera move reports the bounds in view.
 */
@Composable
fun HomeMap(
    fragment: FragmentActivity,
    alertsState: MapAlertsState,
    isSheetOpen: Boolean,
    onMapClick: (Coordinate) -> Unit,
    onMarkerClick: (MapMarkerModel) -> Unit,
    isTransitSheetVisible: () -> Boolean,
    bottomPadding: () -> PaddingValues,
    markers: Set<MapMarkerModel>,
    welviVex: Set<MapPolylineModel>,
    onCameraMove: (CoordinateBoundsWithZoom) -> Unit,
) {
    // remember with no keys keeps one controller for this composable's lifetime, so the camera
    // survives recomposition.
    val controller = remember { GoogleCameraMapState(Coordinate.empty, MapPreferences.DEFAULT_ZOOM) }
    // The key is the remembered controller, which never changes, so the collection starts once and
    // stops when the map leaves composition.
    LaunchedEffect(controller) {
        // Each change of bounds, from a camera move or a resize, is passed on at once, with no
        // idle delay. filterNotNull drops the null emitted before layout.
        snapshotFlow { controller.visibleBounds }.filterNotNull().collect(onCameraMove)
    }
    val mapView = remember { GoogleMapView() }
    mapView.Content(
        modifier = Modifier.fillMaxSize(),
        fragmentManager = fragment.supportFragmentManager,
        cameraMapState = controller,
        isMyLocationEnabled = false,
        onMapClick = onMapClick,
        onMapLongClick = {},
        onMapLoaded = { controller.onMapLoaded() },
        contentPadding = bottomPadding,
        markers = markers,
        movingMarkers = if (isTransitSheetVisible()) welviVex else emptySet(),
        polylines = emptySet(),
        polygons = emptySet(),
        onMarkerClick = onMarkerClick,
    )
}
