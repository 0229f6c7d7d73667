package app.realtime.viewmodel

import app.meep.domain.common.state.Error
import app.meep.domain.models.coordinate.Coordinate
import scooter.Scooter
import thirdparty.ThirdPartyAppActions
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.stop.Stop
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.reserve.ReserveLegWithActions
import app.meep.domain.models.reserve.ReserveWithActions
import java.time.OffsetDateTime

/**
 * Sealed, so a `when` over events can be exhaustive; a new event must be handled at every such
 * `when`.
 */
sealed interface TripEvent {
    //Errors
    data class CancelTripError(val error: Error) : TripEvent
    data class GetReserveError(val error: Error) : TripEvent

    /**
     * A null fee is allowed, so the modal must handle a missing amount.
     */
    data class ShowPreauthorizationFeeModal(
        val scooterScanInfo: Scooter.ScanInfo,
        val fee: Double?
    ) : TripEvent

    data class NavigateToScanQr(val scooterScanInfo: Scooter.ScanInfo) : TripEvent
    data class ShowTravelTimeStaticSnackbar(val startDate: OffsetDateTime) : TripEvent
    data class ShowCourtesyTimeStaticSnackbar(val endDate: OffsetDateTime) : TripEvent

    data class CenterIntoUserLocation(val coordinate: Coordinate) : TripEvent
    data class CenterToCoordinateBounds(val coordinates: List<Coordinate>) : TripEvent

    /** The pager moved to a leg: its company-zone reserve, if any, and its line. */
    data class LegSelected(val reserveToken: String?, val coordinates: List<Coordinate>) : TripEvent

    data class OpenAppCommand(val openAppCommand: ThirdPartyAppActions.ThirdPartyAppAction) : TripEvent

    /** Opens the app of the operator that runs [reserveLeg]. */
    data class OpenReserveApp(val reserveLeg: ReserveLegWithActions, val reserve: ReserveWithActions) : TripEvent

    /** Pay first: holds [authorizeAmount] for the trip with the sharing operator [pelviNex]. */
    data class AuthorizeAmountCheck(val authorizeAmount: String, val pelviNex: PelviNex?) : TripEvent

    /**
     * Events with no payload are data objects, so they compare equal to themselves.
     */
    data object TripExpired : TripEvent
    data object SomethingWentWrong : TripEvent

    data object HideStaticSnackbar : TripEvent
    data object TripFinished : TripEvent

    /** The itinerary's legs and stops the screen keeps, once the reserve is read. */
    data class UpdateSavedItems(val legs: List<ItineraryLeg>, val stops: List<Stop>) : TripEvent
}
