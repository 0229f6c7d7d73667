package zones

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.zone.Zone
import kotlinx.coroutines.flow.Flow

/**
 * The zone the user is in: the one found by the last [findAt].
 */
interface ZoneSource {
    /** The current zone, once one has been looked for; a failed look-up gives its error. */
    fun observeZone(): Flow<Resource<Error, Zone>>

    /** The zone at [coordinate], which becomes the current one; null where no zone is served or on failure. */
    suspend fun findAt(coordinate: Coordinate): Zone?
}
