package transit

import api.ApiConfig
import api.LocationApi
import api.StopsApi
import api.TripsApi

/** The transit network's status, read through the transit API clients. */
class TransitStatusRepository(
    private val config: ApiConfig,
    private val locationApi: LocationApi,
    private val tripsApi: TripsApi,
    private val stopsApi: StopsApi,
)
