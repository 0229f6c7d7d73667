/*
 * Stretches walking legs so their point lists meet the neighbouring legs, builds sample
 * itineraries from the sample legs, and checks a set of route templates for the green route. The
 * main sample alternates car, walking and transit legs, and each leg gets a distinct start address
 * so it can be told apart. The sharing sample holds one other leg that carries both the first and
 * the final address.
 */
package app.meep.domain.models.itinerary

import app.meep.domain.models.Place
import app.meep.domain.models.fakeFare
import java.time.OffsetDateTime

// Extends each walking leg with the last point of the previous leg and the first point of the next one.
fun Itinerary.fillGapsWithWalking(): Itinerary =
    copy(legs = legs.mapIndexed { index, leg ->
        if (leg is ItineraryLeg.WalkingLeg) {
            // toMutableList makes a new list, so the original leg's points stay unchanged and only
            // the copied leg gets the extended list.
            val points = leg.points.toMutableList()
            // getOrNull returns null for index - 1 = -1, so the first leg gets nothing prepended.
            // A neighbour with no points adds nothing either. For example, in [car(A,B),
            // walk(C,D), transit(E,F)] the walking leg becomes B,C,D,E.
            legs.getOrNull(index - 1)?.points?.lastOrNull()?.let { points.add(0, it) }
            // For the last leg, index + 1 is out of range and nothing is appended.
            legs.getOrNull(index + 1)?.points?.firstOrNull()?.let { points.add(it) }
            leg.copy(points = points)
        } else leg
    })

val fakeItineraryAttributes =
    ItineraryAttributes(5, 5, 5, 5, 5, 5)

val fakeItinerary = Itinerary(
    ItineraryId(""),
    Place.EMPTY,
    Place.EMPTY,
    null,
    OffsetDateTime.now(),
    OffsetDateTime.now(),
    123.45,
    1234,
    fakeFare,
    1.234,
    false,
    listOf(
        fakeCarItineraryLeg.let { leg ->
            leg.copy(from = leg.from.copy(address = "First address"))
        }, fakeWalkingItineraryLeg.let { leg ->
            leg.copy(from = leg.from.copy(address = "Second address"))
        }, fakeTransitLeg.let { leg ->
            leg.copy(from = leg.from.copy(address = "Third address"))
        }, fakeWalkingItineraryLeg.let { leg ->
            leg.copy(from = leg.from.copy(address = "Forth address"))
        }, fakeTransitLeg.let { leg ->
            leg.copy(
                from = leg.from.copy(address = "Fifth address"),
                to = leg.to.copy(address = "Final address")
            )
        }
    ),
    fakeItineraryAttributes,
    null,
    null,
    null,
    null
)

val fakeSharingItinerary = Itinerary(
    ItineraryId(""),
    Place.EMPTY,
    Place.EMPTY,
    null,
    OffsetDateTime.now(),
    OffsetDateTime.now(),
    123.45,
    1234,
    fakeFare,
    1.234,
    false,
    listOf(
        fakeOtherItineraryLeg.let { leg ->
            leg.copy(
                from = leg.from.copy(address = "First address"),
                to = leg.to.copy(address = "Final address")
            )
        }
    ),
    fakeItineraryAttributes,
    null,
    null,
    null,
    null
)

/**
 * Only membership matters, so any other templates in the set do not change the result.
 */
fun Set<ItineraryRouteTemplate>.hasGreenRoute(): Boolean =
    contains(ItineraryRouteTemplate.GreenRoute)
