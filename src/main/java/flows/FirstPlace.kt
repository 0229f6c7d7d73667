package flows

import app.meep.domain.models.Place
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.toCurrentLocationPlace
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** The first location of these as the current-location place. */
suspend fun Flow<Coordinate>.firstPlace(): Place = first().toCurrentLocationPlace()
