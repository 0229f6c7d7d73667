/*
 * Keeps the map's last centre and zoom in a private shared-preferences file so the map can reopen
 * there. save reduces visible bounds to their centre and zoom, then writes them through
 * lastCamera. Latitude and longitude are stored as strings, so they keep full double precision,
 * and zoom is stored as a float.
 */
package app.map

import android.content.Context
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.geometry.CoordinateBoundsWithZoom

/**
 * Where the map was last left, so that it opens there again.
 */
class MapPreferences(context: Context) {
    private val preferences = context.getSharedPreferences("map_preferences", Context.MODE_PRIVATE)

    /** The centre and zoom the map last settled at, or null before it ever has. */
    var lastCamera: Pair<Coordinate, Float>?
        get() {
            // With no stored latitude there is nothing saved, or it was cleared. A value that
            // fails to parse as a double also gives null rather than a made-up coordinate.
            if (!preferences.contains(KEY_LAT)) return null
            val lat = preferences.getString(KEY_LAT, null)?.toDoubleOrNull() ?: return null
            val lon = preferences.getString(KEY_LON, null)?.toDoubleOrNull() ?: return null
            // A missing zoom falls back to DEFAULT_ZOOM, which is 15.
            return Coordinate(lat, lon) to preferences.getFloat(KEY_ZOOM, DEFAULT_ZOOM)
        }
        set(value) {
            // All keys are written through one editor and one asynchronous apply, so they change
            // together.
            preferences.edit().apply {
                if (value == null) {
                    // Setting null removes all three keys, so the getter returns null again.
                    remove(KEY_LAT).remove(KEY_LON).remove(KEY_ZOOM)
                } else {
                    putString(KEY_LAT, value.first.lat.toString())
                    putString(KEY_LON, value.first.lon.toString())
                    putFloat(KEY_ZOOM, value.second)
                }
            }.apply()
        }

    fun save(bounds: CoordinateBoundsWithZoom) {
        lastCamera = bounds.bounds.center to bounds.zoom
    }

    companion object {
        const val DEFAULT_ZOOM = 15f
        private const val KEY_LAT = "lat"
        private const val KEY_LON = "lon"
        private const val KEY_ZOOM = "zoom"
    }
}
