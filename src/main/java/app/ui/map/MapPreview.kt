/*
 * Shows a fixed-size map preview, 120 dp high, centred on one coordinate at zoom 16 with a single
 * marker. Scrolling, zoom gestures and zoom controls are switched off, so the view stays on the
 * given point.
 */
package app.ui.map

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.meep.domain.models.coordinate.Coordinate
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberUpdatedMarkerState
import mapper.toLatLng

/** A small still map centred on [position], with a marker there. */
@Composable
fun MapPreview(position: Coordinate, modifier: Modifier = Modifier) {
    // Converted only when position changes, not on every recomposition.
    val latLng = remember(position) { position.toLatLng() }
    // Keying the saved camera by the position's text gives a new position a fresh camera; the
    // block only sets the starting position.
    val camera = rememberCameraPositionState(key = position.toString()) {
        this.position = CameraPosition.fromLatLngZoom(latLng, 16f)
    }
    GoogleMap(
        modifier = modifier.fillMaxWidth().height(120.dp),
        cameraPositionState = camera,
        uiSettings = MapUiSettings(zoomControlsEnabled = false, scrollGesturesEnabled = false, zoomGesturesEnabled = false),
    ) {
        // The updated marker state moves the marker when latLng changes.
        Marker(state = rememberUpdatedMarkerState(latLng))
    }
}
