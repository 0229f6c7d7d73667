/*
 * Routes a TripEvent to one of the callbacks or collaborators passed in, keeping no state of its
 * own, so the caller owns the modal, map and banner state it is fed. Errors become snackbar text,
 * static-banner events go out through onSnackbar, and camera events build a GoogleCameraMapState
 * at one fixed zoom. Bounds and leg-selection events center on their first coordinate only and do
 * nothing when the list is empty. App-opening events reach the ExternalNavigator.
 */
package events

import android.content.Context
import app.common.R
import app.errors.ErrorMessages
import app.map.controller.MapController
import app.meep.maps.google.camera.GoogleCameraMapState
import app.realtime.viewmodel.ModalState
import app.realtime.viewmodel.SnackbarState
import app.realtime.viewmodel.TripEvent
import navigation.ExternalNavigator
import router.Router
import snackbar.AppSnackbarController
import thirdparty.ThirdPartyAppActions

/** Carries out one event of a reserve's detail screen: messages, the static banner, the map's camera, leaving. */
class ReserveEventHandler {
    /**
     * Declared suspend, so the caller runs it from a coroutine.
     */
    suspend fun handle(
        event: TripEvent,
        context: Context,
        navigator: ExternalNavigator,
        router: Router,
        snackbarController: AppSnackbarController,
        onModal: (ModalState) -> Unit,
        onMapState: (MapController) -> Unit,
        onSnackbar: (SnackbarState) -> Unit,
    ) {
        when (event) {
            is TripEvent.CancelTripError -> snackbarController.show(ErrorMessages.getMessage(event.error, context))
            is TripEvent.GetReserveError -> snackbarController.show(ErrorMessages.getMessage(event.error, context))
            // This event carries no error to map, so the generic string is shown instead.
            TripEvent.SomethingWentWrong -> snackbarController.show(context.getString(R.string.error_generic))
            is TripEvent.ShowTravelTimeStaticSnackbar -> onSnackbar(SnackbarState.TravelTime(event.startDate))
            is TripEvent.ShowCourtesyTimeStaticSnackbar -> onSnackbar(SnackbarState.CourtesyTime(event.endDate))
            // Clears whichever static banner, travel time or courtesy time, was last set.
            TripEvent.HideStaticSnackbar -> onSnackbar(SnackbarState.Hidden)
            is TripEvent.CenterIntoUserLocation -> onMapState(GoogleCameraMapState(event.coordinate, USER_ZOOM))
            is TripEvent.CenterToCoordinateBounds -> event.coordinates.firstOrNull()
                ?.let { onMapState(GoogleCameraMapState(it, USER_ZOOM)) }
            is TripEvent.LegSelected -> event.coordinates.firstOrNull()
                ?.let { onMapState(GoogleCameraMapState(it, USER_ZOOM)) }
            is TripEvent.OpenAppCommand -> navigator.open(event.openAppCommand)
            is TripEvent.OpenReserveApp -> event.reserveLeg.reserveLeg.pelviNexLegReserve?.pelviNex
                ?.let { ThirdPartyAppActions.resolveAction(it, null) }
                ?.let(navigator::open)
            // A finished or cancelled trip has nothing left to follow here.
            TripEvent.TripFinished -> {
                // The modal is hidden before leaving, so the caller's state holds no open dialog
                // once the screen is popped.
                onModal(ModalState.Hidden)
                router.back()
            }
            // Unlike TripFinished, an expired trip keeps the screen open and only shows a message.
            TripEvent.TripExpired -> {
                onModal(ModalState.Hidden)
                snackbarController.show(context.getString(R.string.reserve_detail_trip_expired))
            }
            is TripEvent.AuthorizeAmountCheck -> onModal(ModalState.PayFirst(event.authorizeAmount))
            // The other screen version's pay first: the payment is asked for as above.
            is app.realtime.viewmodel.ReserveCommand -> onModal(ModalState.PayFirst(event.request.amount))
            is TripEvent.ShowPreauthorizationFeeModal,
            is TripEvent.NavigateToScanQr, is TripEvent.UpdateSavedItems -> Unit
        }
    }

    private companion object {
        /**
         * Shared by the user-location, bounds and leg-selection moves, so all of them land at the
         * same zoom.
         */
        const val USER_ZOOM = 16f
    }
}
