package app.meep.remote.models.booking.reserve

import app.meep.domain.models.Fare
import app.meep.domain.models.Place
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.gamification.GamificationOptions
import app.meep.domain.models.isFree
import app.meep.domain.models.paymentmethod.isPaidWithTransitPass
import app.meep.domain.models.reserve.Reserve
import app.meep.remote.models.toDomain
import app.meep.remote.models.tripplan.NetworkTripPlanResultWithCompanyZones
import app.meep.remote.models.tripplan.toTripPlanResult
import geo.GeographicUtil
import geo.PolyUtil

@Suppress("ComplexMethod")
fun NetworkReserveWithCompanyZones.toReserve(
        polyUtil: PolyUtil,
        geographicUtil: GeographicUtil,
        gamificationOptions: GamificationOptions
): Reserve {
    // Ids with no matching zone are dropped silently. Order follows pelviNexIds and duplicate
    // ids give duplicate zones. Null ids give an empty list.
    val rentalCompanyZones = reserve.pelviNexIds?.mapNotNull { reservedZoneId ->
        companyZones.find { it.id == reservedZoneId }
    } ?: emptyList()
    // toPlace is built only when both coordinates are present, otherwise it stays null. fromPlace
    // is always built.
    val domainToPlace = if (reserve.toPlaceLat != null && reserve.toPlaceLon != null) {
        Place(
                address = reserve.toPlace ?: "",
                coordinate = Coordinate(
                        lat = reserve.toPlaceLat,
                        lon = reserve.toPlaceLon
                )
        )
    } else {
        null
    }

    val fare = mapFareWithBackendBug(reserve)

    return Reserve(
            date = reserve.date,
            fromPlace = Place(
                    address = reserve.fromPlace ?: "",
                    coordinate = Coordinate(
                            lat = reserve.fromPlaceLat,
                            lon = reserve.fromPlaceLon
                    )
            ),
            toPlace = domainToPlace,
            reserveLegs = reserve.reserveLegs?.map {
                // Legs receive the whole zone list, so each leg can find its own zone.
                NetworkReserveLegWithCompanyZones(
                        networkReserveLeg = it,
                        companyZones = companyZones
                ).toDomain()
            } ?: emptyList(),
            confirmed = reserve.confirmed,
            fullyCancelled = reserve.fullyCancelled,
            token = reserve.token,
            zoneName = reserve.zoneName,
            ticketYear = reserve.ticketYear,
            ticketNumber = reserve.ticketNumber,
            distance = reserve.distance,
            ticketRef = reserve.ticketRef,
            startDate = reserve.startDate,
            endDate = reserve.endDate,
            expirationDate = reserve.expirationDate,
            companyZones = rentalCompanyZones,
            virtual = reserve.virtual,
            fare = fare,
            tripPlanResult = reserve.tripPlan?.let {
                // The trip plan gets only the zones this reserve references.
                NetworkTripPlanResultWithCompanyZones(it, rentalCompanyZones).toTripPlanResult(
                        polyUtil,
                        geographicUtil,
                        gamificationOptions
                )
            },
            cancelable = reserve.cancelable
    )
}

/**
 * Uses the fare of the first itinerary instead of the reserve fare when the reserve fare
 * is free and the itinerary fare is paid with a transit pass.
 */
private fun mapFareWithBackendBug(reserve: NetworkReserve): Fare? {
    val farePrice = reserve.farePrice?.toDomain()
    val farePriceLegs = reserve.tripPlan?.itineraries?.firstOrNull()?.itineraryFare
            ?.farePrice?.toDomain()

    // Example: the reserve fare is free and the first itinerary's fare is paid with a transit
    // pass, so the itinerary fare is returned. If either fare is null, the reserve fare is
    // returned, and that may be null.
    if (farePrice != null && farePriceLegs != null && farePrice.price.isFree() &&
            farePriceLegs.providerPaymentMethods.isPaidWithTransitPass()
    ) {
        return farePriceLegs
    }

    return farePrice
}
