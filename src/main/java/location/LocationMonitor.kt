package location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.app.ActivityCompat
import app.meep.domain.models.coordinate.Coordinate
import flags.FeatureFlags

/**
 * Location updates for a screen that asks for them itself: each fix as [Update.Available], or
 * [Update.NeedsPermission] while the location permission is missing.
 */
class LocationMonitor(context: Context, private val provider: LocationProvider) {

    sealed interface Update {
        data class Available(val coordinate: Coordinate) : Update

        data object NeedsPermission : Update
    }

    /** The device's location service, as the observer stops it. */
    class LocationClient(private val manager: LocationManager?) {
        fun removeLocationUpdates(callback: LocationListener) {
            manager?.removeUpdates(callback)
        }
    }

    private val appContext = context.applicationContext
    val locationClient: Lazy<LocationClient> = lazy { LocationClient(appContext.getSystemService(LocationManager::class.java)) }
    private var listener: ((Update) -> Unit)? = null
    val locationCallback = LocationListener { location ->
        listener?.invoke(Update.Available(Coordinate(location.latitude, location.longitude)))
    }

    /** Sends the last known fix, then each new one, to [onUpdate]; without permission, NeedsPermission. */
    @SuppressLint("MissingPermission")
    fun observeUpdates(onUpdate: (Update) -> Unit) {
        listener = onUpdate
        val manager = appContext.getSystemService(LocationManager::class.java)
        if (!provider.hasPermission() || manager == null) {
            onUpdate(Update.NeedsPermission)
            return
        }
        provider.lastLocation()?.let { onUpdate(Update.Available(it)) }
        manager.getProviders(true).forEach {
            manager.requestLocationUpdates(it, UPDATE_INTERVAL_MILLIS, 0f, locationCallback, Looper.getMainLooper())
        }
    }

    /** Asks the activity on top for the location permission. */
    fun requestPermission() {
        val activity = FeatureFlags.currentActivity ?: return
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE)
    }

    private companion object {
        const val UPDATE_INTERVAL_MILLIS = 5_000L
        const val REQUEST_CODE = 7001
        val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
