package app.meep.maps.google.camera

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import app.map.controller.MapController
import app.meep.domain.models.coordinate.Coordinate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

/**
 * [MapController] for a Google map: it moves Google's camera with its own, and takes the camera
 * back when the user has moved the map.
 */
class GoogleCameraMapState(cameraPosition: Coordinate, zoom: Float) : MapController(cameraPosition, zoom) {
    val cameraPositionState = CameraPositionState(
        CameraPosition.fromLatLngZoom(LatLng(cameraPosition.lat, cameraPosition.lon), zoom),
    )

    override suspend fun animateTo(location: Coordinate, zoom: Float) {
        super.animateTo(location, zoom)
        val target = CameraPosition.fromLatLngZoom(LatLng(location.lat, location.lon), zoom)
        // Without a map yet (it may never come, as in tests) the position is only kept for it.
        if (cameraPositionState.projection == null) {
            cameraPositionState.position = target
        } else {
            cameraPositionState.animate(CameraUpdateFactory.newCameraPosition(target))
        }
    }

    /** Follows the user's moves of the map while it is shown. */
    @Composable
    fun FollowCamera() {
        LaunchedEffect(cameraPositionState) {
            snapshotFlow { cameraPositionState.isMoving }.collect { isMoving ->
                if (!isMoving && cameraPositionState.projection != null) {
                    val position = cameraPositionState.position
                    moveTo(Coordinate(position.target.latitude, position.target.longitude), position.zoom)
                }
            }
        }
    }
}
