/*
 * Reads the device location through LocationManager, always checking the location permission
 * first. lastLocation picks the newest cached fix across the enabled providers. locations wraps
 * live updates from every enabled provider in a flow that first emits that cached fix and removes
 * its listener when collection stops. Both give nothing when the service or the permission is
 * missing.
 */
package location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import app.meep.domain.models.coordinate.Coordinate
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The user's location, from the device's location providers (GPS, network, passive). Without the
 * location permission there is none.
 */
class LocationProvider(private val context: Context) {
    private val locationManager: LocationManager? = context.getSystemService(LocationManager::class.java)

    /**
     * Either permission counts, so coarse location alone is enough.
     */
    fun hasPermission(): Boolean = PERMISSIONS.any {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    /** The newest location any enabled provider knows, or null when there is none. */
    @SuppressLint("MissingPermission")
    fun lastLocation(): Coordinate? {
        val manager = locationManager ?: return null
        // Checked on each call, because the user can grant or revoke the permission while the app
        // runs.
        if (!hasPermission()) return null
        // Providers without a cached fix are dropped, and the fix with the largest time wins: a
        // GPS fix at time 1000 loses to a network fix at time 2000.
        return manager.getProviders(true)
            .mapNotNull { manager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
            ?.toCoordinate()
    }

    /** The last known location, then each new one, while collected. */
    @SuppressLint("MissingPermission")
    fun locations(): Flow<Coordinate> = callbackFlow {
        val manager = locationManager
        // Closing without an error ends the flow with no values, so collectors finish instead of
        // waiting forever.
        if (manager == null || !hasPermission()) {
            close()
            return@callbackFlow
        }
        // The cached fix goes first, so collectors get a position before the first live update
        // arrives.
        lastLocation()?.let { trySend(it) }
        val listener = LocationListener { trySend(it.toCoordinate()) }
        // One listener serves every enabled provider, asking for updates at most every 5 seconds
        // with no minimum distance, delivered on the main looper.
        manager.getProviders(true).forEach { provider ->
            manager.requestLocationUpdates(provider, UPDATE_INTERVAL_MILLIS, 0f, listener, Looper.getMainLooper())
        }
        // Removing the one listener stops all providers at once. The distinctUntilChanged after
        // the flow drops an unchanged coordinate, such as the cached fix repeated by a provider.
        awaitClose { manager.removeUpdates(listener) }
    }.distinctUntilChanged()

    private fun Location.toCoordinate() = Coordinate(latitude, longitude)

    private companion object {
        const val UPDATE_INTERVAL_MILLIS = 5_000L
        val PERMISSIONS = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
