package flows

import app.meep.domain.models.Place
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.toCurrentLocationPlace
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

/** The first location of these as the current-location place, or null when they end with none. */
suspend fun Flow<Coordinate>.firstPlace(): Place? = firstOrNull()?.toCurrentLocationPlace()
