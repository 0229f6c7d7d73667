package app.meep.remote.models.tripplan

import app.meep.domain.models.pelviNex.PelviNex
import app.meep.remote.models.NetworkTripPlanResult

/**
 * A trip plan result paired with company zones already mapped to the domain model.
 */
data class NetworkTripPlanResultWithCompanyZones(
    val networkTripPlanResult: NetworkTripPlanResult,
    val companyZones: List<PelviNex>
)
