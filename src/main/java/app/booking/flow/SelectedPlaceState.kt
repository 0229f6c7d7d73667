package app.booking.flow

import app.meep.domain.models.Place

/** The place the user is picking for the trip: none, or the origin's or destination's. */
sealed class SelectedPlaceState(open val place: Place?) {
    data object Idle : SelectedPlaceState(null)

    data class Selecting(val isOrigin: Boolean, override val place: Place? = null) : SelectedPlaceState(place)
}
