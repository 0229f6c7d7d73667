package app.meep.map.google

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import app.meep.domain.models.coordinate.Coordinate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polygon
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberCameraPositionState
import maps.AreasLayer
import maps.MapFragment
import maps.MapLayer
import maps.MapPresenter
import maps.MarkersLayer
import maps.RouteLayer
import maps.VehicleLayer

/**
 * The map of a trip on Google Maps: its route, end points, vehicle and operation areas, each a layer
 * that holds what it shows.
 */
class GoogleMapFragment : MapFragment(), MapPresenter {

    private var focus by mutableStateOf<Pair<List<Coordinate>, Int>?>(null)
    private var padding by mutableStateOf(IntArray(4))

    override val routeLayer = RouteLayer(::zoomTo)
    override val areasLayer = AreasLayer()
    val vehicleLayer = VehicleLayer()
    val markersLayer = MarkersLayer()

    /** Shows these of the optional layers (areas and vehicle) and hides the others. */
    fun showLayers(layers: List<MapLayer>) {
        listOf(areasLayer, vehicleLayer).forEach { it.visible = it in layers }
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        padding = intArrayOf(left, top, right, bottom)
    }

    override fun zoomTo(coordinates: List<Coordinate>, padding: Int) {
        focus = coordinates to padding
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                val camera = rememberCameraPositionState()
                val density = LocalDensity.current
                LaunchedEffect(focus) {
                    val (coordinates, inset) = focus ?: return@LaunchedEffect
                    if (coordinates.isEmpty()) return@LaunchedEffect
                    val bounds = LatLngBounds.builder().apply { coordinates.forEach { include(it.toLatLng()) } }.build()
                    // Without Play services the camera can't move; what to frame stays in [focus].
                    runCatching { camera.move(CameraUpdateFactory.newLatLngBounds(bounds, inset)) }
                }
                val (left, top, right, bottom) = padding.toList()
                GoogleMap(
                    cameraPositionState = camera,
                    contentPadding = with(density) {
                        PaddingValues(left.toDp(), top.toDp(), right.toDp(), bottom.toDp())
                    },
                ) {
                    routeLayer.legs.forEach { points -> Polyline(points = points.map { it.toLatLng() }) }
                    routeLayer.endpoints?.let { (from, to) ->
                        Marker(state = MarkerState(from.coordinate.toLatLng()), title = from.address)
                        Marker(state = MarkerState(to.coordinate.toLatLng()), title = to.address)
                    }
                    if (areasLayer.visible) {
                        areasLayer.areas.forEach { area ->
                            Polygon(
                                points = area.surface.map { it.toLatLng() },
                                holes = area.holes.orEmpty().map { hole -> hole.map { it.toLatLng() } },
                                fillColor = Color(areasLayer.color).copy(alpha = 0.2f),
                                strokeColor = Color(areasLayer.color),
                            )
                        }
                    }
                    markersLayer.pickup?.let { Marker(state = MarkerState(it.toLatLng())) }
                    markersLayer.dropoff?.let { Marker(state = MarkerState(it.toLatLng())) }
                    if (vehicleLayer.visible) vehicleLayer.position?.let { Marker(state = MarkerState(it.toLatLng())) }
                }
            }
        }

    private fun Coordinate.toLatLng() = LatLng(lat, lon)
}
