package app.meep.data.resources

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.Place
import app.meep.domain.models.coordinate.Coordinate

/**
 * Addresses for points on the map.
 */
interface GeocodeRepository {
    /** The place at [coordinate], named by its address; [Error.NotFound] where no address is known. */
    suspend fun reverseGeocode(coordinate: Coordinate): Resource<Error, Place>
}
