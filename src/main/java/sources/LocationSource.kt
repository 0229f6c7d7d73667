package sources

import app.meep.domain.models.coordinate.Coordinate
import kotlinx.coroutines.flow.Flow
import location.LocationProvider

/** The user's location as it changes, while collected. */
class LocationSource(private val provider: LocationProvider) {
    fun updates(): Flow<Coordinate> = provider.locations()
}
