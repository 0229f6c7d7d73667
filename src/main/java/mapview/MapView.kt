/*
 * Declares what a map implementation must offer: a single composable. It takes the camera
 * controller, the sets of markers, moving buses, lines and polygons to draw, and the callbacks for
 * taps and loading.
 */
package mapview

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentManager
import app.map.controller.MapController
import app.meep.domain.models.coordinate.Coordinate
import mapmodel.MapLineModel
import mapmodel.MapMarkerModel
import mapmodel.MapPolygonModel
import mapmodel.MapPolylineModel

/** A map that draws the app's markers, moving buses, lines and areas, its camera kept by [MapController]. */
interface MapView {
    /**
     * Both tap callbacks receive the map coordinate that was tapped. onMarkerClick receives the
     * MapMarkerModel that was tapped, and onMapLoaded takes no argument.
     */
    @Composable
    fun Content(
        modifier: Modifier,
        fragmentManager: FragmentManager,
        cameraMapState: MapController,
        isMyLocationEnabled: Boolean,
        onMapClick: (Coordinate) -> Unit,
        onMapLongClick: (Coordinate) -> Unit,
        onMapLoaded: () -> Unit,
        contentPadding: () -> PaddingValues,
        markers: Set<MapMarkerModel>,
        movingMarkers: Set<MapPolylineModel>,
        polylines: Set<MapLineModel>,
        polygons: Set<MapPolygonModel>,
        onMarkerClick: (MapMarkerModel) -> Unit,
    )
}
