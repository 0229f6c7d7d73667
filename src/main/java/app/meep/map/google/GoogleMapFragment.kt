/*
 * Hosts a Google map in a Compose view inside a fragment and lets callers drive it through plain
 * setters. Each setter only writes a snapshot state field (focus, point, padding, minimum zoom,
 * bounds limit, follow flag), and the content set up in onCreateView reacts with LaunchedEffects
 * that move the camera or with rebuilt MapProperties. The camera state is created during
 * composition and kept in cameraState, so coordinateAt can project screen points. Whenever the
 * camera stops, onCameraIdle gets the visible corners and zoom. The layers are read during
 * composition to draw polylines, markers and polygons.
 */
package app.meep.map.google

import android.os.Bundle
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import app.meep.domain.models.coordinate.Coordinate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.MapProperties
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
import maps.ResourcesLayer
import maps.RouteLayer
import maps.VehicleLayer

/**
 * The map of a trip on Google Maps: its route, end points, vehicle and operation areas, each a layer
 * that holds what it shows.
 */
class GoogleMapFragment : MapFragment(), MapPresenter {

    /**
     * The latest zoomTo request, as coordinates to frame and the padding around them, used by the
     * LaunchedEffect keyed on it. A pair equal to the previous one is not a change, so it does not
     * start the effect again.
     */
    private var focus by mutableStateOf<Pair<List<Coordinate>, Int>?>(null)
    /**
     * The latest moveTo request, as target, zoom and animation duration in milliseconds.
     */
    private var point by mutableStateOf<Triple<Coordinate, Float, Int>?>(null)
    /**
     * Content padding in pixels, ordered left, top, right, bottom. setPadding always stores a new
     * array, and arrays compare by reference, so every call counts as a change.
     */
    private var padding by mutableStateOf(IntArray(4))

    /**
     * Given zoomTo, so the route layer frames coordinates through focus like any other caller.
     */
    override val routeLayer = RouteLayer(::zoomTo)
    override val areasLayer = AreasLayer()
    val vehicleLayer = VehicleLayer()
    val markersLayer = MarkersLayer()
    override val resourcesLayer = ResourcesLayer()

    /**
     * Set while composing; it stays null until onCreateView's content first composes.
     */
    private var cameraState: CameraPositionState? = null
    /**
     * Null means the default minimum zoom of 3 that MapProperties falls back to.
     */
    private var minZoom by mutableStateOf<Float?>(null)
    private var boundsLimited by mutableStateOf(false)
    private var followsUser by mutableStateOf(false)

    /** Told the visible region's corners and the zoom each time the camera stops. */
    var onCameraIdle: ((lowerLeft: Coordinate, upperRight: Coordinate, zoom: Float) -> Unit)? = null

    fun routeLayer(): RouteLayer = routeLayer

    fun markerLayer(): MarkersLayer = markersLayer

    /** The camera zooms out no further than [zoom]. */
    fun setZoom(zoom: Float) {
        // Read during composition as minZoomPreference, so a change rebuilds the map's properties.
        minZoom = zoom
    }

    /** Keeps the camera over the company zone's areas, where [limitBounds]. */
    fun setLimitBounds(limitBounds: Boolean) {
        // This takes effect only when areasLayer has at least one surface point. The camera target
        // is then held inside the box spanning all the points of all the areas.
        boundsLimited = limitBounds
    }

    /** Shows the user's location on the map (where the app may read it) while [follow]. */
    fun setFollowUser(follow: Boolean) {
        // At composition the flag is combined with a permission check, so with the flag on but no
        // location permission the location layer stays off.
        followsUser = follow
    }

    /** The map's point under the screen point ([x], [y]); the camera's target while the map is not ready. */
    override fun coordinateAt(x: Int, y: Int): Coordinate {
        // Before composition there is no camera, so the empty coordinate is returned.
        val camera = cameraState ?: return Coordinate.empty
        // The projection is null until the map has loaded; until then the camera target stands in
        // for every screen point.
        val latLng = camera.projection?.fromScreenLocation(Point(x, y)) ?: camera.position.target
        return Coordinate(latLng.latitude, latLng.longitude)
    }

    /** Shows these of the optional layers (areas and vehicle) and hides the others. */
    fun showLayers(layers: List<MapLayer>) {
        // Only these two layers are switched, and any other layer in the list is ignored. Route,
        // resources, pickup and dropoff are drawn whatever this list says.
        listOf(areasLayer, vehicleLayer).forEach { it.visible = it in layers }
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        padding = intArrayOf(left, top, right, bottom)
    }

    override fun zoomTo(coordinates: List<Coordinate>, padding: Int) {
        // This only records the request, and the composition's effect moves the camera. A call
        // made before onCreateView therefore takes effect once the map first composes.
        focus = coordinates to padding
    }

    override fun moveTo(target: Coordinate, zoom: Float, durationMillis: Int) {
        // This is recorded like zoomTo and played by the effect keyed on point.
        point = Triple(target, zoom, durationMillis)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                // The same camera state is kept across recompositions of this content.
                val camera = rememberCameraPositionState()
                cameraState = camera
                // Keyed on both values, the effect restarts on every position change while moving.
                // It reports only once movement has stopped, with the position the camera stopped
                // at.
                LaunchedEffect(camera.isMoving, camera.position) {
                    if (camera.isMoving) return@LaunchedEffect
                    // Before the map projects, the region is null and both corners collapse to the
                    // camera target. For example, a target of (40.4, -3.7) reports (40.4, -3.7) as
                    // both lower-left and upper-right.
                    val region = camera.projection?.visibleRegion?.latLngBounds
                    val target = camera.position.target
                    val lowerLeft = region?.southwest ?: target
                    val upperRight = region?.northeast ?: target
                    onCameraIdle?.invoke(
                        Coordinate(lowerLeft.latitude, lowerLeft.longitude),
                        Coordinate(upperRight.latitude, upperRight.longitude),
                        camera.position.zoom,
                    )
                }
                val density = LocalDensity.current
                LaunchedEffect(focus) {
                    // Null means no framing has been asked for yet. An empty list is skipped
                    // because a LatLngBounds builder with no points cannot build.
                    val (coordinates, inset) = focus ?: return@LaunchedEffect
                    if (coordinates.isEmpty()) return@LaunchedEffect
                    // The bounds span every coordinate, and the inset is the padding in pixels
                    // that newLatLngBounds expects.
                    val bounds = LatLngBounds.builder().apply { coordinates.forEach { include(it.toLatLng()) } }.build()
                    // Without Play services the camera can't move: its target is set in place (the map then
                    // reports it idle there); what to frame stays in [focus].
                    runCatching { camera.move(CameraUpdateFactory.newLatLngBounds(bounds, inset)) }
                        .onFailure { camera.position = CameraPosition.fromLatLngZoom(bounds.center, camera.position.zoom) }
                }
                // A new point cancels a move still under way and starts the new one.
                LaunchedEffect(point) {
                    val (target, zoom, durationMillis) = point ?: return@LaunchedEffect
                    // As above, without Play services the camera is set in place.
                    val update = runCatching { CameraUpdateFactory.newLatLngZoom(target.toLatLng(), zoom) }.getOrNull()
                    // animate suspends for durationMillis; when no update could be made, the
                    // position is set at once with no animation.
                    if (update != null) camera.animate(update, durationMillis)
                    else camera.position = CameraPosition.fromLatLngZoom(target.toLatLng(), zoom)
                }
                // The four values come out in the order setPadding stored them.
                val (left, top, right, bottom) = padding.toList()
                // The properties are rebuilt on each recomposition. The location permission is
                // checked again every time the content recomposes, and the camera target is
                // bounded only when boundsLimited is set and there are area points.
                GoogleMap(
                    cameraPositionState = camera,
                    properties = MapProperties(
                        minZoomPreference = minZoom ?: 3f,
                        isMyLocationEnabled = followsUser && location.LocationProvider(requireContext()).hasPermission(),
                        latLngBoundsForCameraTarget = areasLayer.areas.flatMap { it.surface }.takeIf { boundsLimited && it.isNotEmpty() }
                            ?.let { points -> LatLngBounds.builder().apply { points.forEach { include(it.toLatLng()) } }.build() },
                    ),
                    contentPadding = with(density) {
                        // Pixel padding is converted to dp with the composition's density.
                        PaddingValues(left.toDp(), top.toDp(), right.toDp(), bottom.toDp())
                    },
                ) {
                    // Each leg is drawn as its own polyline.
                    routeLayer.legs.forEach { points -> Polyline(points = points.map { it.toLatLng() }) }
                    // If either the holder or its list is null, no resource markers are drawn.
                    // Unset anchors default to (0.5, 1), the bottom centre of the icon.
                    resourcesLayer.resources?.resources?.forEach {
                        Marker(
                            state = MarkerState(it.position.toLatLng()),
                            anchor = Offset(resourcesLayer.anchorU ?: 0.5f, resourcesLayer.anchorV ?: 1f),
                        )
                    }
                    // The origin and destination markers are titled with their addresses; both are
                    // drawn or neither.
                    routeLayer.endpoints?.let { (from, to) ->
                        Marker(state = MarkerState(from.coordinate.toLatLng()), title = from.address)
                        Marker(state = MarkerState(to.coordinate.toLatLng()), title = to.address)
                    }
                    if (areasLayer.visible) {
                        // The fill is the layer colour at 20% opacity and the stroke is the full
                        // colour; an area with null holes is drawn with none.
                        areasLayer.areas.forEach { area ->
                            Polygon(
                                points = area.surface.map { it.toLatLng() },
                                holes = area.holes.orEmpty().map { hole -> hole.map { it.toLatLng() } },
                                fillColor = Color(areasLayer.color).copy(alpha = 0.2f),
                                strokeColor = Color(areasLayer.color),
                            )
                        }
                    }
                    // Pickup and dropoff depend on no visibility flag, only on being set.
                    markersLayer.pickup?.let { Marker(state = MarkerState(it.toLatLng())) }
                    markersLayer.dropoff?.let { Marker(state = MarkerState(it.toLatLng())) }
                    // The vehicle marker needs the layer to be visible and a known position.
                    if (vehicleLayer.visible) vehicleLayer.position?.let { Marker(state = MarkerState(it.toLatLng())) }
                }
            }
        }

    /**
     * lat and lon become LatLng's latitude and longitude as they stand.
     */
    private fun Coordinate.toLatLng() = LatLng(lat, lon)
}
