package pasttrip

import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Marks a past trip's origin and, when it has one, its destination on the map, and frames them
 * both (or the origin alone). Does nothing once [fragment] has left the screen.
 */
class MapReadyCallback(
    private val fragment: Fragment,
    private val originLatLng: LatLng,
    private val destinationLatLng: LatLng?,
) : OnMapReadyCallback {

    override fun onMapReady(map: GoogleMap) {
        if (!fragment.isAdded) return
        map.uiSettings.isMapToolbarEnabled = false
        map.addMarker(MarkerOptions().position(originLatLng))
        if (destinationLatLng == null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(originLatLng, ZOOM))
        } else {
            map.addMarker(MarkerOptions().position(destinationLatLng))
            val bounds = LatLngBounds.builder().include(originLatLng).include(destinationLatLng).build()
            val padding = (PADDING_DP * fragment.resources.displayMetrics.density).toInt()
            map.setOnMapLoadedCallback { map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding)) }
        }
    }

    private companion object {
        const val ZOOM = 15f
        const val PADDING_DP = 48
    }
}
