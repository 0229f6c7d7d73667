package camera

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.meep.domain.models.coordinate.Coordinate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

/** The camera of a screen's map, moved by the screen's commands. */
@Stable
class MapCameraState(val positionState: CameraPositionState) {

    /** Where the camera looks now. */
    val center: Coordinate
        get() = positionState.position.target.let { Coordinate(it.latitude, it.longitude) }

    fun moveTo(coordinate: Coordinate, zoom: Float = positionState.position.zoom) {
        positionState.position = CameraPosition.fromLatLngZoom(LatLng(coordinate.lat, coordinate.lon), zoom)
    }

    /** Looks at the middle of [coordinates]. */
    fun moveTo(coordinates: List<Coordinate>) {
        if (coordinates.isEmpty()) return
        moveTo(Coordinate(coordinates.map { it.lat }.average(), coordinates.map { it.lon }.average()))
    }
}

/** A camera opening on [center] at [zoom]; a new [key] opens a new one. */
@Composable
fun rememberMapCameraState(key: Any?, center: Coordinate, zoom: Float): MutableState<MapCameraState> =
    remember(key) {
        val position = CameraPositionState(CameraPosition.fromLatLngZoom(LatLng(center.lat, center.lon), zoom))
        mutableStateOf(MapCameraState(position))
    }
