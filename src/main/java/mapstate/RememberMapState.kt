package mapstate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.map.controller.MapController
import app.meep.domain.models.coordinate.Coordinate
import app.meep.maps.google.camera.GoogleCameraMapState

/** A map's camera, opened on [cameraPosition] at [zoom]; a screen may put another controller in its place. */
@Composable
fun rememberMapState(cameraPosition: Coordinate, zoom: Float): MutableState<MapController> =
    remember { mutableStateOf(GoogleCameraMapState(cameraPosition, zoom)) }
