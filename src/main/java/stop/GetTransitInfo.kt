package stop

import app.meep.data.transit.TransitInfoRequestProvider
import app.meep.data.transit.TransitRepository

/** What a stop's sheet polls: the departures of [transitId], asked for the time of each request. */
class GetTransitInfo(
    val repository: TransitRepository,
    val requestProvider: TransitInfoRequestProvider,
    val transitId: String,
)
