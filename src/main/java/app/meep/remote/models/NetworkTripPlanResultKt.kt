/*
 * Extension functions that turn trip-plan network models into domain objects. They cover places, a
 * fare estimation taken from the first itinerary, gamification scores and a special-service flag
 * derived from passenger properties. Each function is a standalone mapping with no shared state.
 */
package app.meep.remote.models

import app.meep.domain.models.Estimation
import app.meep.domain.models.Place
import app.meep.domain.models.SpecialService
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.gamification.GamificationScore
import app.meep.domain.models.gamification.GamificationService
import app.meep.domain.models.tripplan.TripPlanPlace
import logging.LoggerHolder

/**
 * A null name becomes an empty address.
 */
fun NetworkTripPlanPlace.toDomainPlace() = Place(
    address = name.orEmpty(),
    coordinate = Coordinate(lat = lat, lon = lon),
)

/**
 * Returns null when the receiver is null, so callers can pass optional places straight through.
 */
fun NetworkTripPlanPlace?.toDomainTripPlanPlace() = this?.let {
    TripPlanPlace(
        place = it.toDomainPlace(),
        stopIndex = it.stopIndex,
    )
}

fun NetworkTripPlanResult.toEstimation(): Estimation {
    val itinerary = itineraries?.firstOrNull()
    val itineraryFare = itinerary?.itineraryFare

    // Elvis binds tighter than the inequality, so a missing itinerary or leg list counts as zero
    // legs. Zero or several legs are only logged, and mapping still continues with the first leg.
    if (itinerary?.legs?.size ?: 0 != 1) {
        LoggerHolder.logger?.log("Estimation should only contains one leg")
    }
    // The leg's selected fare takes precedence over the itinerary fare. With no itineraries, the
    // result has an empty token, no payment required and a null fare.
    val leg = itinerary?.legs?.firstOrNull()
    return Estimation(
        preReserveToken = itineraryFare?.preReserveToken.orEmpty(),
        isPaymentRequired = itineraryFare?.paymentMethodNeeded ?: false,
        fare = (leg?.selectedLegFare?.farePrice ?: itineraryFare?.farePrice)?.toDomain(),
    )
}

/**
 * Only the first gamification entry is used. An unrecognised service makes the whole function
 * return null, not a score without a service.
 */
fun List<NetworkItineraryGamification>?.toGamificationScore(gamificationPelviNexId: String): GamificationScore? =
    this?.firstOrNull()?.let { gamification ->
        GamificationScore(
            service = gamification.getGamificationService() ?: return null,
            score = gamification.score,
            pelviNexId = gamificationPelviNexId,
        )
    }

/**
 * The match is case-sensitive, and any value other than "ciclogreen" yields null.
 */
private fun NetworkItineraryGamification.getGamificationService() = when (service) {
    "ciclogreen" -> GamificationService.CICLOGREEN
    else -> null
}

/**
 * Takes the first passenger value that is not PERSON, in the map's iteration order. For example,
 * {a: PERSON, b: PERSON_WITH_WHEELCHAIR} yields WHEELCHAIR, while a null map or one with only
 * PERSON values yields NONE.
 */
fun Map<String, NetworkAdditionalProperty>?.toSpecialService(): SpecialService {
    val property = this?.values
        ?.firstOrNull { it != NetworkAdditionalProperty.PERSON }
    return when (property) {
        NetworkAdditionalProperty.PERSON_WITH_WHEELCHAIR -> SpecialService.WHEELCHAIR
        NetworkAdditionalProperty.PERSON_WITH_BABY_STROLLER -> SpecialService.BABY_STROLLER
        else -> SpecialService.NONE
    }
}
