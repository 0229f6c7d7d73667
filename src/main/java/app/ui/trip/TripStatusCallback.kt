package app.ui.trip

import app.meep.domain.models.tripplan.TripStatus

/** Told the trip's final status when the user leaves a trip that has ended. */
typealias TripStatusCallback = (TripStatus) -> Unit
