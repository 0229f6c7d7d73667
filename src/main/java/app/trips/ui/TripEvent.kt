/*
 * One-off trip screen events: show an error, or navigate to a reservation destination.
 */
package app.trips.ui

import app.meep.domain.common.state.Error
import navigation.ReserveDestination

sealed class TripEvent {
    data class ShowError(val error: Error) : TripEvent()
    data class NavigateTo(val reserveDestination: ReserveDestination) : TripEvent()
}
