/*
 * Turns the itinerary view model's events into navigation or snackbar messages. It also draws the
 * map with the route and a back button, the confirmation dialog for an on-demand booking, and the
 * analytics actions of the screen. handleItineraryEvent and the dialog share dialogState, which
 * every event resets to Hidden. The map reports its load through mapLoaded and draws the route
 * from the places state.
 */
package itinerary.detail

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import app.analytics.screens.AnalyticsTracker
import app.common.R
import app.common.common.model.domain.MeepException
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.reserve.ReserveToken
import app.navigation.screens.OpenDestinationRoute
import app.navigation.screens.OpenOriginRoute
import app.navigation.screens.OpenPaymentRoute
import app.navigation.screens.PelviNexLegReserveRoute
import app.navigation.screens.ReserveTokenRoute
import app.navigation.screens.RetrySearchAction
import app.common.common.usecase.reserve.CreateReserveUseCase.CreateReserveUseCaseException.LoginInProviderRequired
import app.meep.domain.models.pelviNex.PelviNexId
import app.search.PlacesUiState
import app.search.router.SearchRouterAdapter
import app.theme.LocalAppSpacing
import camera.MapCameraState
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Polyline
import form.FormState
import text.BodyText

/** Carries out one result of the itinerary's view model on the screen. */
internal suspend fun handleItineraryEvent(
    event: ItineraryEvent,
    pelviNexLegReserveRoute: PelviNexLegReserveRoute,
    reserveTokenRoute: ReserveTokenRoute,
    openPaymentRoute: OpenPaymentRoute,
    context: Context,
    snackbarsHostState: FormState,
    retry: RetrySearchAction,
    dialogState: MutableState<ItineraryDialogState>,
) {
    // Any event closes an open dialog before it is handled, so no dialog stays open while the
    // event's result is shown.
    dialogState.value = ItineraryDialogState.Hidden
    // Errors are matched in order. A required provider login opens the company zone, and a
    // MeepException shows its own string resource. Anything else shows the event's message when it
    // is not blank, or else the generic booking error.
    when (event) {
        is ItineraryEvent.ReserveCreated -> {
            // A created reserve is opened by its token alone.
            reserveTokenRoute(ReserveToken(event.reserve.token))
        }
        is ItineraryEvent.ReserveError -> when (val error = event.error) {
            // The provider's account is opened from its company zone's page.
            is LoginInProviderRequired -> pelviNexLegReserveRoute(PelviNexId(error.pelviNexId))
            is MeepException -> snackbarsHostState.showMessage(context.getString(error.messageResource))
            else -> snackbarsHostState.showMessage(event.message?.takeIf { it.isNotBlank() } ?: context.getString(R.string.error_booking_journey))
        }
        // A missing itinerary runs the search again.
        ItineraryEvent.ItineraryNotFound -> retry()
    }
}

/** The itinerary's map, under the sheet, with the way back over it. */
@Composable
internal fun ItineraryMap(
    activity: FragmentActivity,
    cameraState: MapCameraState,
    placesState: PlacesUiState,
    snackbarsHostState: FormState,
    mapLoaded: MutableState<Boolean>,
    onBackClick: () -> Unit,
) {
    Box(Modifier.fillMaxSize()) {
        // mapLoaded turns true once the map reports that it has loaded, and nothing here sets it
        // back to false.
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraState.positionState,
            onMapLoaded = { mapLoaded.value = true },
        ) {
            // The route is drawn only when it has points, and each coordinate becomes a LatLng for
            // the map.
            placesState.route.takeIf { it.isNotEmpty() }?.let { points ->
                Polyline(points = points.map { LatLng(it.lat, it.lon) })
            }
        }
        // Declared after the map, the back button and then the snackbar host are drawn on top of
        // it.
        Surface(Modifier.padding(LocalAppSpacing.current.large)) {
            TextButton(onClick = onBackClick) { Text(stringResource(R.string.booking_back)) }
        }
        // Messages shown through the form state's snackbar host appear at the top centre of the
        // map.
        SnackbarHost(snackbarsHostState.snackbarHostState, Modifier.align(Alignment.TopCenter))
    }
}

/** Frames the whole of [itinerary]'s way. */
internal fun MapCameraState.showItinerary(itinerary: Itinerary) =
    moveTo(itinerary.legs.flatMap { it.points }.ifEmpty { listOf(itinerary.from.coordinate, itinerary.to.coordinate) })

/**
 * Shows the message text with medium padding.
 */
@Composable
internal fun TransitOnDemandMessage(isBookable: Boolean, message: String) {
    Column(Modifier.padding(LocalAppSpacing.current.medium)) {
        BodyText(message)
    }
}

/** The dialog of [state]: the confirmation of the on-demand ride, with its ends open to change. */
@Composable
internal fun ItineraryScaffoldDialogContent(
    state: ItineraryDialogState,
    router: SearchRouterAdapter,
    retry: RetrySearchAction,
    onDismiss: () -> Unit,
    openOriginRoute: OpenOriginRoute,
    openDestinationRoute: OpenDestinationRoute,
    onConfirm: () -> Unit,
) {
    // Nothing is drawn unless the state is TransitOnDemandBooking.
    if (state != ItineraryDialogState.TransitOnDemandBooking) return
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.itinerary_on_demand_dialog_title)) },
        text = {
            Column {
                Text(stringResource(R.string.itinerary_on_demand_dialog_text))
                // Both change buttons call onDismiss before opening their route, while the confirm
                // button calls only onConfirm.
                TextButton(onClick = { onDismiss(); openOriginRoute() }) { Text(stringResource(R.string.itinerary_change_origin)) }
                TextButton(onClick = { onDismiss(); openDestinationRoute() }) { Text(stringResource(R.string.itinerary_change_destination)) }
            }
        },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.confirmation_dialog_confirm)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.confirmation_dialog_cancel)) } },
    )
}

/**
 * Each of these sends one fixed action name through trackAction, so changing a string changes the
 * action that is recorded.
 */
internal fun AnalyticsTracker.trackBack() = trackAction("itinerary_back")
internal fun AnalyticsTracker.trackClose() = trackAction("itinerary_close")
internal fun AnalyticsTracker.trackSheetCollapsed() = trackAction("itinerary_sheet_collapsed")
internal fun AnalyticsTracker.trackSheetExpanded() = trackAction("itinerary_sheet_expanded")
internal fun AnalyticsTracker.trackSummaryClick() = trackAction("itinerary_summary")
internal fun AnalyticsTracker.trackBookClick() = trackAction("itinerary_book")
internal fun AnalyticsTracker.trackPaymentClick() = trackAction("itinerary_payment")
