/*
 * Looks up the zone at a coordinate on the backend and publishes each outcome to observers. findAt
 * calls the map service and turns a network zone into a Zone with toZone, or passes the failure on
 * through notFoundOrSelf. It stores that result in one shared state flow and returns the zone.
 * observeZone reads the same flow, so collectors see nothing before the first look-up ends, and
 * then the latest outcome, failures included.
 */
package zones

import app.meep.data.resources.MapService
import app.meep.data.resources.notFoundOrSelf
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.geometry.CoordinateBounds
import app.meep.domain.models.zone.LegalTerms
import app.meep.domain.models.zone.Zone
import app.meep.domain.models.zone.ZoneCountry
import app.meep.domain.models.zone.ZoneLocation
import app.meep.remote.models.zone.NetworkZone
import app.network.apiCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * [ZoneSource] over the backend's zone look-up.
 */
internal class RemoteZoneSource(private val service: MapService) : ZoneSource {

    /**
     * Null only until the first look-up has finished.
     */
    private val current = MutableStateFlow<Resource<Error, Zone>?>(null)

    override fun observeZone(): Flow<Resource<Error, Zone>> = current.filterNotNull()

    override suspend fun findAt(coordinate: Coordinate): Zone? {
        val result = when (val answer = apiCall { service.getZoneAt(coordinate.lat, coordinate.lon) }) {
            is Resource.Success -> Resource.Success(answer.data.toZone())
            is Resource.Failure -> Resource.Failure(answer.error.notFoundOrSelf())
            Resource.Loading -> Resource.Loading
        }
        current.value = result
        // A failure or loading gives null here, though observers still receive the failure.
        return (result as? Resource.Success)?.data
    }
}

/** A zone is known by its UN/LOCODE; its bounds only when both corners come. */
internal fun NetworkZone.toZone() = Zone(
    id = location.unLocode,
    name = name,
    location = ZoneLocation(location.name, ZoneCountry(location.country.name, location.country.countryCode)),
    legalTerms = LegalTerms(legalTerms == true, legalTermsUrl),
    bounds = if (lowerLeft != null && upperRight != null) CoordinateBounds(lowerLeft, upperRight) else null,
)
