/*
 * Provides sample legs of each leg type, mostly with empty places, current timestamps and empty
 * lists, plus extension properties that read a leg's start point, map legs to transport modes and
 * detect on-demand legs. Both transit samples share one route and one leg fare. These samples are
 * the building blocks of the sample itineraries.
 */
package app.meep.domain.models.itinerary

import app.meep.domain.models.Place
import app.meep.domain.models.pelviNex.ServiceType
import app.meep.domain.models.pelviNex.TransportMode
import app.meep.domain.models.pelviNex.fakeBoltVtcPelviNex
import app.meep.domain.models.pelviNex.fakeBusPelviNex
import app.meep.domain.models.pelviNex.fakeTransitHubAirportPelviNex
import app.meep.domain.models.image.HexColor
import app.meep.domain.models.parking.fakeItineraryLegResource
import java.time.OffsetDateTime

val fakeWalkingItineraryLeg = ItineraryLeg.WalkingLeg(
    OffsetDateTime.now(),
    null,
    OffsetDateTime.now(),
    null,
    Place.EMPTY,
    Place.EMPTY,
    123.45,
    1234,
    null,
    emptyList(),
    null,
    emptyList(),
    emptyList(),
    null,
    false
)

val fakeBicycleItineraryLeg = ItineraryLeg.BicycleLeg(
    OffsetDateTime.now(),
    null,
    OffsetDateTime.now(),
    null,
    Place.EMPTY,
    Place.EMPTY,
    123.45,
    1234,
    null,
    emptyList(),
    null,
    emptyList(),
    emptyList(),
    null
)

/**
 * Unlike the walking and bicycle samples, which end with null (and a trailing false for walking),
 * this one carries fakeItineraryLegResource.
 */
val fakeCarItineraryLeg = ItineraryLeg.CarLeg(
    OffsetDateTime.now(),
    null,
    OffsetDateTime.now(),
    null,
    Place.EMPTY,
    Place.EMPTY,
    123.45,
    1234,
    null,
    emptyList(),
    null,
    emptyList(),
    emptyList(),
    fakeItineraryLegResource
)

/**
 * This is the route used by both transit samples, with its colour parsed from a hex string through
 * HexColor.
 */
val fakeTransitRoute = TransitRoute(
    null,
    "L1",
    "Line 1",
    "czName",
    HexColor.invoke("#FF6600"),
    "Olivar de Quintos",
    ServiceType.Urban,
    TransportMode.Bus
)

val fakeTransitLeg = ItineraryLeg.TransitLeg(
    OffsetDateTime.now(),
    null,
    OffsetDateTime.now(),
    null,
    Place.EMPTY,
    Place.EMPTY,
    fakeBusPelviNex,
    123.45,
    1234,
    fakeLegFare,
    emptyList(),
    null,
    emptyList(),
    emptyList(),
    null,
    fakeTransitRoute,
    0,
    0,
    "",
    false
)

/**
 * It differs from fakeTransitLeg only in the thirteenth argument, which holds a one-element list
 * of fakeLegFare instead of an empty list.
 */
val fakeTransitLegWithMoreFares = ItineraryLeg.TransitLeg(
    OffsetDateTime.now(),
    null,
    OffsetDateTime.now(),
    null,
    Place.EMPTY,
    Place.EMPTY,
    fakeBusPelviNex,
    123.45,
    1234,
    fakeLegFare,
    emptyList(),
    null,
    listOf(fakeLegFare),
    emptyList(),
    null,
    fakeTransitRoute,
    0,
    0,
    "",
    false
)

/**
 * This is the only OtherLeg sample, so isOnDemand is true for it only if fakeBoltVtcPelviNex has
 * an on-demand transport mode.
 */
val fakeOtherItineraryLeg = ItineraryLeg.OtherLeg(
    OffsetDateTime.now(),
    null,
    OffsetDateTime.now(),
    null,
    Place.EMPTY,
    Place.EMPTY,
    fakeBoltVtcPelviNex,
    123.45,
    1234,
    null,
    emptyList(),
    null,
    emptyList(),
    emptyList(),
    fakeItineraryLegResource
)

/**
 * Its two numeric arguments are 0.0 and 0, where the other samples use 123.45 and 1234.
 */
val fakeTransitHubAirportLeg = ItineraryLeg.TransitHubAirportLeg(
    OffsetDateTime.now(),
    null,
    OffsetDateTime.now(),
    null,
    Place.EMPTY,
    Place.EMPTY,
    fakeTransitHubAirportPelviNex,
    0.0,
    0,
    fakeLegFare,
    emptyList(),
    null,
    emptyList(),
    emptyList(),
    null,
    null
)

/**
 * The first geometry point is preferred. A leg with an empty points list, such as any sample built
 * here with emptyList, starts at its from place's coordinate.
 */
val ItineraryLeg.startCoordinate get() = points.firstOrNull() ?: from.coordinate

/**
 * Walking, bicycle and car legs map to fixed modes, and every other leg takes its mode from its
 * pelviNex.
 */
val Collection<ItineraryLeg>.transportModes: List<TransportMode>
    get() = map {
        // There is no else branch, so a new leg type that is not a PelviNexLeg will not compile
        // until it gets its own branch. The result has one entry per leg, in order, with repeats
        // kept.
        when (it) {
            is ItineraryLeg.WalkingLeg -> TransportMode.Walk
            is ItineraryLeg.BicycleLeg -> TransportMode.Bicycle
            is ItineraryLeg.CarLeg -> TransportMode.Car
            is ItineraryLeg.PelviNexLeg -> it.pelviNex.transportMode
        }
    }

/**
 * Only an OtherLeg can be on-demand, so a transit leg whose mode is OnDemand still gives false.
 * The is check also smart-casts the leg before pelviNex is read.
 */
val ItineraryLeg.isOnDemand get() = this is ItineraryLeg.OtherLeg &&
    pelviNex.transportMode in listOf(
        TransportMode.OnDemand,
        TransportMode.TaxiOnDemand
    )
