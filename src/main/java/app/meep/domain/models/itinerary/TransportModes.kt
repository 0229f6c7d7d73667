package app.meep.domain.models.itinerary

import app.meep.domain.models.pelviNex.TransportMode

/** The name of each leg's transport mode, in order, repeats kept. */
fun List<ItineraryLeg>.getTransportModes(): List<String> = map {
    when (it) {
        is ItineraryLeg.WalkingLeg -> TransportMode.Walk
        is ItineraryLeg.CarLeg -> TransportMode.Car
        is ItineraryLeg.PelviNexLeg -> it.pelviNex.transportMode
    }.name
}
