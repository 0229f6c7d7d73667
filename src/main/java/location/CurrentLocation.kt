package location

import app.meep.domain.models.coordinate.Coordinate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

/** Where the user is: the last known location, then each new one, while collected. */
class CurrentLocation(private val provider: LocationProvider) {
    operator fun invoke(): Flow<Coordinate> = provider.locations()

    /** The first location known; waits for one, or null when none can be had (no permission or no location service). */
    suspend fun latest(): Coordinate? = invoke().firstOrNull()
}

/** Whether the app may read the user's location. */
class HasLocationPermission(private val provider: LocationProvider) {
    operator fun invoke(): Boolean = provider.hasPermission()

    fun isGranted(): Boolean = invoke()
}
