/*
 * Draws the app's map with the Google Maps Compose library. Content takes the camera from the
 * passed MapController, which must be a GoogleCameraMapState, and loads a map style from a raw
 * resource. It then draws the given markers, moving markers, polylines and polygons inside one
 * GoogleMap with fixed properties and UI settings. Size changes are reported back to the
 * controller, and map clicks are converted to Coordinate before reaching the caller's callbacks.
 */
package telrovik

import android.content.res.Resources
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentManager
import app.meep.domain.models.coordinate.Coordinate
import app.meep.maps.google.R
import app.meep.maps.google.camera.GoogleCameraMapState
import com.google.android.gms.common.util.IOUtils
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polygon
import com.google.maps.android.compose.Polyline
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import kotlin.ranges.coerceAtLeast
import app.map.controller.MapController
import mapmodel.MapLineModel
import mapmodel.MapMarkerModel
import mapmodel.MapPolygonModel
import mapmodel.MapPolylineModel
import mapmodel.PatternItemType
import mapmodel.toBitmapDescriptor
import mapper.toCoordinate
import mapper.toLatLng
import mapview.MapView

class GoogleMapView : MapView {
    @Composable
    override fun Content(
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
        onMarkerClick: (MapMarkerModel) -> Unit
    ) {
        val coroutineScope = rememberCoroutineScope()
        // cameraMapState must be a GoogleCameraMapState; any other MapController makes this cast
        // throw ClassCastException when the state is first read.
        val googleCameraState by remember {
            derivedStateOf {
                cameraMapState as GoogleCameraMapState
            }
        }
        var cameraPositionState = googleCameraState.cameraPositionState
        val resources = LocalContext.current.resources
        val iStream = resources.openRawResource(R.raw.map_style)
        var mapStyleOptions = try {
            val builder = ByteArrayOutputStream()
            // Reads in 1024-byte chunks until read returns -1; a 2500-byte style takes reads of
            // 1024, 1024 and 452 bytes, then one returning -1.
            val buffer = ByteArray(1024)
            try {
                var readCount = iStream.run {
                    read(buffer, 0, buffer.size)
                }
                while (readCount != -1) {
                    builder.write(buffer, 0, readCount)
                    readCount = iStream.run {
                        read(buffer, 0, buffer.size)
                    }
                }
            } finally {
                // Both streams are closed even when a read throws, before the IOException reaches
                // the outer catch.
                IOUtils.closeQuietly(iStream)
                IOUtils.closeQuietly(builder)
            }
            // Decoding happens only after the whole resource is buffered, so a multi-byte UTF-8
            // character split across two chunks stays intact.
            MapStyleOptions(String(builder.toByteArray(), Charset.forName("UTF-8")))
        } catch (e: IOException) {
            // A read failure is rethrown as Resources.NotFoundException carrying the resource id
            // and the cause's text, so it propagates out of Content.
            throw Resources.NotFoundException(
                "Failed to read resource ${R.raw.map_style}: $e",
            )
        }
        // The first five arguments are positional, and only the third varies, taking
        // isMyLocationEnabled; zoom is limited to the range 3 to 21.
        val mapProperties = MapProperties(
            false,
            false,
            isMyLocationEnabled,
            false,
            null,
            mapStyleOptions,
            mapType = MapType.NORMAL,
            maxZoomPreference = 21f,
            minZoomPreference = 3f,
        )
        val mapUiSettings = MapUiSettings(
            zoomControlsEnabled = true,
            scrollGesturesEnabled = true,
        )
        val density = LocalDensity.current
        googleCameraState.FollowCamera()
        GoogleMap(
            // The app's controller keeps the area shown, whether or not the map draws.
            modifier = modifier.onSizeChanged {
                // The pixel size is converted to dp with the current density; at density 3.0 a
                // 1080 by 1920 pixel map is reported as 360 by 640 dp.
                with(density) { cameraMapState.onLayout(DpSize(it.width.toDp(), it.height.toDp())) }
            },
            cameraPositionState = cameraPositionState,
            properties = mapProperties,
            uiSettings = mapUiSettings,
            onMapClick = { onMapClick(it.toCoordinate()) },
            onMapLongClick = { onMapLongClick(it.toCoordinate()) },
            onMapLoaded = onMapLoaded,
            contentPadding = contentPadding(),
        ) {
            // Each marker's click handler returns true, telling Google Maps the click is consumed,
            // so the camera move below replaces the default marker behaviour.
            markers.forEach { marker ->
                Marker(
                    state = MarkerState(marker.coordinate.toLatLng()),
                    alpha = marker.alpha,
                    anchor = marker.anchor,
                    icon = marker.icon.toBitmapDescriptor(),
                    tag = marker.tag,
                    zIndex = marker.zIndex,
                    onClick = {
                        coroutineScope.launch {
                            // onMarkerClick runs right away, while the camera move starts after
                            // this 200 ms delay.
                            delay(200)
                            // Zoom never drops when focusing a marker: at zoom 12 the camera goes
                            // to 16, and at 18 it stays at 18.
                            googleCameraState.animateTo(
                                location = marker.coordinate,
                                zoom = googleCameraState.cameraPositionState.position.zoom.coerceAtLeast(16f),
                            )
                        }
                        onMarkerClick(marker)

                        return@Marker true
                    }
                )
            }
            // Moving markers are drawn by TelroVikMarker, not by the plain Marker path above.
            movingMarkers.forEach { marker ->
                TelroVikMarker(polylineModel = marker)
            }
            // A null pattern leaves the line solid; otherwise each item expands into one or more
            // Google pattern items, flattened in order.
            polylines.forEach { line ->
                Polyline(
                    points = line.coordinates.map { it.toLatLng() },
                    color = line.color,
                    pattern = line.pattern?.flatMap { pattern ->
                        when (pattern) {
                            // DASH uses fixed arguments and ignores pattern.length; a DOT is
                            // followed by a gap of its length.
                            PatternItemType.DASH -> listOf(Dash(PatternItemType.DASH.length))
                            PatternItemType.DOT -> listOf(Dot(), Gap(pattern.length))
                        }
                    }
                )
            }
            // Inside the holes lambda the name polygon refers to one hole's coordinate list, not
            // to the outer model.
            polygons.forEach { polygon ->
                Polygon(
                    points = polygon.coordinates.map { it.toLatLng() },
                    fillColor = polygon.fillColor,
                    holes = polygon.holes.map { polygon -> polygon.map { it.toLatLng() } },
                    strokeColor = polygon.strokeColor,
                    strokeWidth = polygon.strokeWidth,
                )
            }
        }
    }
}
