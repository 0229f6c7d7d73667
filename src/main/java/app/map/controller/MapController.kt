package app.map.controller

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.DpSize
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.geometry.CoordinateBounds
import app.meep.domain.models.geometry.CoordinateBoundsWithZoom
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan

/**
 * The app's side of a map: where the camera is, what area it shows and whether the map has loaded.
 * The state lives here, not in the map library, so screens read it the same way whatever draws
 * the map (or while nothing does).
 */
open class MapController(cameraPosition: Coordinate, zoom: Float) {
    var cameraPosition: Coordinate by mutableStateOf(cameraPosition)
        private set
    var zoom: Float by mutableStateOf(zoom)
        private set

    /** The size of the map on screen, once it has been laid out. */
    var viewportSize: DpSize? by mutableStateOf(null)
        private set

    var isLoaded: Boolean by mutableStateOf(false)
        private set

    /** The area the map shows, or null before it has been laid out. */
    val visibleBounds: CoordinateBoundsWithZoom?
        get() = viewportSize?.let { CoordinateBoundsWithZoom(boundsAround(cameraPosition, zoom, it), zoom) }

    /** Moves the camera to [location] at [zoom]. */
    open suspend fun animateTo(location: Coordinate, zoom: Float = this.zoom) {
        moveTo(location, zoom)
    }

    /** Takes the camera as the map reports it after the user moved it. */
    fun moveTo(location: Coordinate, zoom: Float) {
        cameraPosition = location
        this.zoom = zoom
    }

    fun onLayout(size: DpSize) {
        viewportSize = size
        // The app's layers are ready as soon as the map has a place on screen.
        isLoaded = true
    }

    fun onMapLoaded() {
        isLoaded = true
    }

    /** Runs [onIdle] each time the camera has settled, after the map has been laid out. */
    @Composable
    fun CameraIdleEffect(keys: Array<out Any?>, onIdle: () -> Unit) {
        val currentOnIdle by rememberUpdatedState(onIdle)
        LaunchedEffect(*keys) {
            snapshotFlow { visibleBounds }.filterNotNull().collectLatest {
                delay(IDLE_DELAY_MILLIS)
                currentOnIdle()
            }
        }
    }

    /** Runs [onLoaded] once the map has loaded, again when [keys] change. */
    @Composable
    fun MapLoadedEffect(keys: Array<out Any?>, onLoaded: () -> Unit) {
        val currentOnLoaded by rememberUpdatedState(onLoaded)
        LaunchedEffect(*keys) {
            snapshotFlow { isLoaded }.first { it }
            currentOnLoaded()
        }
    }

    companion object {
        /** How long the camera must stay put to count as idle. */
        const val IDLE_DELAY_MILLIS = 300L

        /** The world is this many dp wide at zoom 0, as map tiles are. */
        private const val TILE_SIZE = 256.0

        /** The area a map of [size] shows around [center] at [zoom], in Web Mercator. */
        fun boundsAround(center: Coordinate, zoom: Float, size: DpSize): CoordinateBounds {
            val world = TILE_SIZE * 2.0.pow(zoom.toDouble())
            val x = (center.lon + 180.0) / 360.0 * world
            val latRad = Math.toRadians(center.lat.coerceIn(-85.0, 85.0))
            val y = (1.0 - ln(tan(latRad) + 1.0 / kotlin.math.cos(latRad)) / PI) / 2.0 * world
            val halfWidth = size.width.value / 2.0
            val halfHeight = size.height.value / 2.0
            fun lon(px: Double) = (px / world * 360.0 - 180.0).coerceIn(-180.0, 180.0)
            fun lat(py: Double) = Math.toDegrees(2.0 * atan(exp(PI * (1.0 - 2.0 * py / world))) - PI / 2.0)
            return CoordinateBounds(
                lowerLeft = Coordinate(lat(y + halfHeight), lon(x - halfWidth)),
                upperRight = Coordinate(lat(y - halfHeight), lon(x + halfWidth)),
            )
        }
    }
}
