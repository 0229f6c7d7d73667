package app.trips.ui

import app.meep.domain.models.reserve.Reserve

/** A round trip: two legs or more, the last ending where the first started. */
val Reserve.isRound: Boolean
    get() = reserveLegs.size > 1 && reserveLegs.last().toPlace.coordinate == reserveLegs.first().fromPlace.coordinate
