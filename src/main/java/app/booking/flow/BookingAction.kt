/*
 * Defines the closed set of outcomes the booking flow can emit, so a `when` over a BookingAction
 * can be exhaustive without an else branch. Most variants, errors included, keep the origin and
 * destination pair with them.
 */
package app.booking.flow

import app.meep.domain.common.state.Error
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.reserve.Reserve
import java.time.OffsetDateTime

sealed interface BookingAction {
    data class CenterToCoordinate(val coordinate: Coordinate) : BookingAction
    /**
     * Being a data class, equality and hashCode follow the list's coordinates in order, because a
     * data class delegates them to its properties.
     */
    data class CenterToCoordinates(val coordinates: ArrayList<Coordinate>) : BookingAction
    data class ShowJourneyAndBottomSheet(
        val origin: Coordinate,
        val destination: Coordinate,
    ) : BookingAction

    data class ErrorSearch(
        val error: Error,
        val origin: Coordinate,
        val destination: Coordinate,
    ) : BookingAction

    data class ErrorCreateReserve(
        val error: Error,
        val origin: Coordinate,
        val destination: Coordinate,
    ) : BookingAction

    /**
     * Carries no payload, unlike ErrorSearch and ErrorCreateReserve, which also hold the Error and
     * both coordinates.
     */
    data object ErrorState : BookingAction

    data class ShowCourtesyTime(val endDateTime: OffsetDateTime) : BookingAction

    data object ShowOnboarding : BookingAction

    data class BookingConfirmed(
        val reserve: Reserve,
    ) : BookingAction

    data class ErrorSearchOriginAndDestinationTooClose(
        val origin: Coordinate,
        val destination: Coordinate,
    ) : BookingAction

    data class ErrorNotLoggedIn(
        val origin: Coordinate,
        val destination: Coordinate,
    ) : BookingAction

    data class ErrorPaymentMethod(
        val origin: Coordinate,
        val destination: Coordinate,
    ) : BookingAction

    data class ErrorSearchItineraryNotFound(
        val origin: Coordinate,
        val destination: Coordinate,
    ) : BookingAction
}
