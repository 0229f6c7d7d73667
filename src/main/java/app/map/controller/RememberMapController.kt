package app.map.controller

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.meep.domain.models.coordinate.Coordinate
import app.meep.maps.google.camera.GoogleCameraMapState

/**
 * The screen's map controller, starting at [cameraPosition] and [zoom]; when [keys] change later,
 * the camera moves to the [cameraPosition] and [zoom] given then.
 */
@Composable
fun rememberMapController(keys: Array<out Any?>, cameraPosition: Coordinate, zoom: Float): State<MapController> {
    val controller = remember { mutableStateOf<MapController>(GoogleCameraMapState(cameraPosition, zoom)) }
    val isFirst = remember { booleanArrayOf(true) }
    LaunchedEffect(*keys) {
        if (isFirst[0]) isFirst[0] = false else controller.value.animateTo(cameraPosition, zoom)
    }
    return controller
}
