/*
 * Maps a network itinerary and its company zones to a domain Itinerary, and returns null when the
 * mapping fails. It checks both endpoints first and builds the gamification score only if the
 * options ask for it. It then maps every leg with the same zones, helpers and options.
 */
@file:JvmName("NetworkItineraryWithCompanyZonesKt")

package app.meep.remote.models

import app.meep.domain.models.gamification.GamificationOptions
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.ItineraryAttributes
import app.meep.domain.models.itinerary.ItineraryLeg

import geo.GeographicUtil
import geo.PolyUtil

import logging.LoggerHolder

import dates.toDate

fun NetworkItineraryWithCompanyZones.toItinerary(
    polyUtil: PolyUtil,
    geographicUtil: GeographicUtil,
    gamificationOptions: GamificationOptions
): Itinerary? {
    val networkItinerary = this.networkItinerary

    // Both endpoints are required. The error is logged only when a logger is set.
    if (networkItinerary.from == null || networkItinerary.to == null) {
        val message = "error mapping: from or to is null for itinerary ${networkItinerary.uiid}"
        LoggerHolder.logger?.error(message)
        return null
    }

    // When parse is off, the score stays null even if gamifications are present.
    val gamificationScore = if (gamificationOptions.parse) {
        networkItinerary.gamifications.toGamificationScore(gamificationOptions.gamificationPelviNexId)
    } else {
        null
    }

    // Without a fare, fareNotFullyAvailable is false. co2eq is divided by 1000.0, so 2500 becomes
    // 2.5, and it stays null when absent.
    return Itinerary(
        uiid = networkItinerary.uiid,
        from = networkItinerary.from.toDomainPlace(),
        to = networkItinerary.to.toDomainPlace(),
        startTime = networkItinerary.startTime.toDate(),
        endTime = networkItinerary.endTime.toDate(),
        distance = networkItinerary.distance,
        duration = networkItinerary.duration,
        itineraryFare = networkItinerary.itineraryFare?.farePrice?.toDomain(),
        co2eq = networkItinerary.co2eq?.div(1000.0),
        fareNotFullyAvailable = networkItinerary.itineraryFare?.paymentMethodNeeded ?: false,
        legs = mutableListOf<ItineraryLeg>().apply {
            // forEach is inline, so return null exits toItinerary itself: if one leg maps to null,
            // the whole itinerary is dropped. The legs keep their network order.
            networkItinerary.legs.forEach({ networkLeg ->
                when (val leg = NetworkLegWithCompanyZones(networkLeg, companyZones).toItineraryLeg(
                    polyUtil = polyUtil,
                    geographicUtil = geographicUtil,
                    gamificationOptions = gamificationOptions
                )
                ) {
                    is ItineraryLeg -> add(leg)
                    else -> return null
                }
            })
        },
        attributes = ItineraryAttributes(
            meepness = networkItinerary.meepness,
            quickness = networkItinerary.quickness,
            cheapness = networkItinerary.cheapness,
            ecofriendliness = networkItinerary.ecofriendliness,
            healthiness = networkItinerary.healthiness,
            comfort = networkItinerary.comfort
        ),
        preReserveToken = networkItinerary.itineraryFare?.preReserveToken,
        gamificationScore = gamificationScore
    )
}
