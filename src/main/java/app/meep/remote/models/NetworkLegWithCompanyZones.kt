/*
 * Pairs a remote leg with the company zones it may belong to and converts it into a domain
 * ItineraryLeg. The geometry is decoded first because the decoded shape overrides the endpoint
 * coordinates, and those coordinates can in turn supply the distance. The leg subtype is then
 * chosen by transport mode and category. Walk and car legs need no zone, while any other leg whose
 * pelviNexId matches no zone is logged and returned as null.
 */
package app.meep.remote.models

import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.pelviNex.GTFSRouteType
import app.meep.domain.models.pelviNex.TransportCategory
import app.meep.domain.models.pelviNex.TransportMode
import app.meep.domain.models.pelviNex.toDomain
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.gamification.GamificationOptions
import app.meep.domain.models.itinerary.BusRoute
import app.meep.domain.models.itinerary.ItineraryLeg
import geo.GeographicUtil
import geo.PolyUtil
import dates.DateFormatUtils
import logging.LoggerHolder

/**
 * The zone list may be empty, and nothing here checks it against the leg's pelviNexId.
 */
data class NetworkLegWithCompanyZones(val networkLeg: NetworkLeg, val companyZones: List<PelviNex>)

/**
 * Returns a WalkingLeg or CarLeg by transport mode, otherwise a TransitLeg or OtherLeg by
 * transport category, or null when a zone is required but missing.
 */
fun NetworkLegWithCompanyZones.toItineraryLeg(polyUtil: PolyUtil, geographicUtil: GeographicUtil, gamificationOptions: GamificationOptions): ItineraryLeg? {
    /**
     * If several zones share the id the first one wins; no match gives null.
     */
    val pelviNexDomain = companyZones
        .firstOrNull { it.id == networkLeg.pelviNexId }

    val shape = polyUtil.decode(networkLeg.legGeometry.points)
    /**
     * The shape's first point replaces the origin coordinate; an empty shape leaves the place as
     * sent.
     */
    val fromDomain = networkLeg.from.toDomainPlace().let { place ->
        shape.firstOrNull()?.let { place.copy(coordinate = Coordinate(it.lat, it.lon)) } ?: place
    }

    /**
     * Likewise, the last shape point replaces the destination coordinate.
     */
    val toDomain = networkLeg.to.toDomainPlace().let { place ->
        shape.lastOrNull()?.let { place.copy(coordinate = Coordinate(it.lat, it.lon)) } ?: place
    }
    /**
     * Exactly 0.0 is treated as missing, and the distance is then measured between the
     * shape-adjusted endpoints, so it depends on the two steps above.
     */
    val distance = if (networkLeg.distance != 0.0) networkLeg.distance
        else geographicUtil.distance(fromDomain.coordinate, toDomain.coordinate)

    /**
     * Both fare values are null when no fare or no fare price is selected.
     */
    val farePrice = networkLeg.selectedLegFare?.farePrice?.toDomain()
    val fareInfoPrice = networkLeg.selectedLegFare?.farePrice?.farePriceInfo
    val startTime = DateFormatUtils.parse(networkLeg.startTime)
    val endTime = DateFormatUtils.parse(networkLeg.endTime)

    /**
     * Scores are computed only when parsing is enabled and the leg carries a gamification list;
     * otherwise gamificationScore is null.
     */
    val gamificationEnabled = if (gamificationOptions.parse) gamificationOptions else null
    val gamification = gamificationEnabled?.let { gamificationOptions ->
        networkLeg.gamifications?.toGamificationScore(gamificationOptions.gamificationPelviNexId)
    }

    var leg: ItineraryLeg? = null
    /**
     * Only walk and car legs may lack a matching zone; any other leg is dropped here.
     */
    if (pelviNexDomain == null && (networkLeg.transportMode != TransportMode.Walk && networkLeg.transportMode != TransportMode.Car)) {
        LoggerHolder.logger?.log("error parsing leg: pelviNex is null for ${networkLeg.pelviNexId}")
        return null
    }
    if (networkLeg.transportMode == TransportMode.Walk) {
        leg = ItineraryLeg.WalkingLeg(
            startTime = startTime,
            endTime = endTime,
            fromDomain,
            toDomain,
            distance = distance,
            duration = networkLeg.duration,
            fare = farePrice,
            fareInfo = fareInfoPrice,
            points = shape,
            gamificationScore = gamification,
        )
    } else if (networkLeg.transportMode == TransportMode.Car) {
        leg = ItineraryLeg.CarLeg(
            startTime = startTime,
            endTime = endTime,
            fromDomain,
            toDomain,
            distance = distance,
            duration = networkLeg.duration,
            fare = farePrice,
            fareInfo = fareInfoPrice,
            points = shape,
            gamificationScore = gamification,
        )
    } else if (pelviNexDomain == null) {
        LoggerHolder.logger?.log("error parsing leg: pelviNex is null for ${networkLeg.pelviNexId}")
    } else if (networkLeg.transportCategory == TransportCategory.Transit) {
        // Route colour falls back to the zone's cluster colour, and missing names, headsign and
        // trip id become empty strings; stop sequences come from the raw places.
        leg = ItineraryLeg.TransitLeg(
            startTime = startTime,
            endTime = endTime,
            fromDomain,
            toDomain,
            pelviNexDomain,
            distance = distance,
            duration = networkLeg.duration,
            fare = farePrice,
            fareInfo = fareInfoPrice,
            points = shape,
            gamificationScore = gamification,
            route = BusRoute(
                shortName = networkLeg.routeShortName.orEmpty(),
                longName = networkLeg.routeLongName.orEmpty(),
                color = networkLeg.routeColor ?: pelviNexDomain.clusterColor,
                headsign = networkLeg.headsign.orEmpty(),
                type = GTFSRouteType(networkLeg.routeType).toDomain(),
            ),
            fromStopSequence = networkLeg.from.stopIndex,
            toStopSequence = networkLeg.to.stopIndex,
            tripId = networkLeg.tripId.orEmpty(),
        )
    } else {
        // Any category other than Transit lands here and keeps the optional availability windows
        // built from the start and end time ranges.
        leg = ItineraryLeg.OtherLeg(
            startTime = startTime,
            endTime = endTime,
            fromDomain,
            toDomain,
            pelviNexDomain,
            distance = distance,
            duration = networkLeg.duration,
            fare = farePrice,
            fareInfo = fareInfoPrice,
            points = shape,
            gamificationScore = gamification,
            availableBefore = networkLeg.startTimeRange?.toInstantRange(),
            availableAfter = networkLeg.endTimeRange?.toInstantRange()
        )
    }
    return leg
}
