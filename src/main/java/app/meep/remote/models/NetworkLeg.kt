/*
 * Holds one leg of a planned trip in its remote form; toItineraryLeg reads it together with the
 * matching company zones to build a domain ItineraryLeg.
 */
package app.meep.remote.models

import app.meep.domain.models.HexColor
import app.meep.domain.models.pelviNex.TransportCategory
import app.meep.domain.models.pelviNex.TransportFilterCategory
import app.meep.domain.models.pelviNex.TransportMode
import java.time.Instant

/**
 * During conversion, a distance of 0.0 is recomputed from the decoded legGeometry endpoints, and
 * the time ranges are used only for legs that are neither walk, car nor transit.
 */
data class NetworkLeg(
    val startTime: Instant,
    val startTimeRange: NetworkInstantRange?,
    val endTime: Instant,
    val endTimeRange: NetworkInstantRange?,
    val from: NetworkTripPlanPlace,
    val to: NetworkTripPlanPlace,
    val distance: Double,
    val mode: String,
    val transportMode: TransportMode,
    val duration: Int,
    val pelviNexId: String,
    val transportCategory: TransportCategory,
    val transportFilterCat: TransportFilterCategory,
    val route: String,
    val routeShortName: String?,
    val routeLongName: String?,
    val routeColor: HexColor?,
    val routeType: Int?,
    val legGeometry: NetworkLegGeometry,
    val selectedLegFare: NetworkLegFare?,
    val headsign: String?,
    val tripId: String?,
    val gamifications: List<NetworkItineraryGamification>?
)
