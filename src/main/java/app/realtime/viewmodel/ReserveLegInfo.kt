package app.realtime.viewmodel

import app.meep.domain.models.Fare
import app.meep.domain.models.HexColor
import app.meep.domain.models.Place
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.reserve.ReserveLeg
import app.meep.domain.models.reserve.ReserveLegWithActions
import app.meep.domain.models.reserve.ReserveWithActions
import app.meep.domain.models.pelviNex.PelviNexId
import app.meep.domain.models.pelviNex.TransportMode

// What a reserve's leg cards read of the itinerary's legs.

/** A transit leg's route colour, a company-zone leg's zone colour; none for walking and car legs. */
val ItineraryLeg.color: HexColor?
    get() = when (this) {
        is ItineraryLeg.TransitLeg -> route.color
        is ItineraryLeg.OtherLeg -> pelviNex.clusterColor
        else -> null
    }

/** Every point of the leg's line, else its two ends. */
val ItineraryLeg.allCoordinates: List<Coordinate> get() = points.ifEmpty { listOf(from.coordinate, to.coordinate) }

/** The company zone that runs the booked leg, if it has a company-zone reserve. */
val ReserveLeg.pelviNex get() = pelviNexLegReserve?.pelviNex

/** The booked leg at [index] of the pager, if there is one. */
fun ReserveWithActions.getLeg(index: Int): ReserveLegWithActions? = legs.getOrNull(index)

val ItineraryLeg.pelviNexId: PelviNexId? get() = (this as? ItineraryLeg.PelviNexLeg)?.pelviNex?.id?.let(::PelviNexId)

val ItineraryLeg.transportMode: TransportMode
    get() = when (this) {
        is ItineraryLeg.WalkingLeg -> TransportMode.Walk
        is ItineraryLeg.CarLeg -> TransportMode.Car
        is ItineraryLeg.PelviNexLeg -> pelviNex.transportMode
    }

/** A transit leg run on demand (booked minibus or taxi) rather than to a timetable. */
val ItineraryLeg.TransitLeg.isOnDemand: Boolean get() = pelviNex.transportMode.isOnDemandOrTaxiOnDemand

/** The place's own address; null when it has none, so that it is looked up. */
val Place.addressWithStopNumber: String? get() = address.ifBlank { null }

val Fare.isFree: Boolean get() = price.quantity == 0.0

val Fare.hasPromotionDiscount: Boolean get() = promotion != null
