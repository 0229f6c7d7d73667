/*
 * Builds the on-demand ride screen in Compose: a sheet with the ride's summary, price and request
 * button, a map with the two ends, the ride's way and the user, and a full-screen pane during the
 * search. Ride data comes from OnDemandViewModel's state and footerState flows, while the caller
 * owns the screen holders (dialog, content, sheetMode, isPermissionRequested) and passes the same
 * ones to every composable and handler, so a change made by one is seen by the others. The
 * handlers turn view model events and dialog answers into changes of those holders and into
 * navigation. Only one dialog shows at a time because all of them share the single dialog holder.
 */
package app.booking.flow

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import app.analytics.screens.AnalyticsTracker
import app.auth.SessionRepository
import app.common.R
import app.meep.domain.models.coordinate.Coordinate
import app.navigation.screens.NavigateToHomeAction
import app.navigation.screens.NavigateToMainMapWithLegToken
import app.navigation.screens.NavigateToTripAction
import app.navigation.screens.NavigateUpAction
import app.permissions.PermissionHandler
import app.ui.bottomsheet.DynamicallySizedBottomSheetState
import buttons.PrimaryButton
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polyline
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import text.BodyText
import text.TitleText
import utils.Utils

/** A full-screen pane over the on-demand screen: none, or the wait while the ride is searched. */
sealed class OnDemandContent {
    /**
     * Initial draws nothing in OnDemandContentPane, so the sheet and map stay visible.
     */
    data object Initial : OnDemandContent()
    data object Searching : OnDemandContent()
}

/** The dialog over the on-demand screen; only one at a time. */
sealed class OnDemandDialog {
    /**
     * Every handler that closes a dialog sets it back to None before navigating or showing the
     * sheet.
     */
    data object None : OnDemandDialog()

    /** No payment method for the ride: the user leaves to add one. */
    data object LeaveScreen : OnDemandDialog()
    data object Unavailable : OnDemandDialog()
    /**
     * Set by the sheet's cancel button and by the map's back button while a request is under way,
     * so leaving always asks first.
     */
    data object CancelRequest : OnDemandDialog()
    /**
     * Built by handleOnDemandEvent with strings already resolved from the context.
     */
    data class Error(val title: String, val message: String) : OnDemandDialog()
}

/** What the sheet shows: the ride's summary, or its legs. */
enum class SheetMode { Default, Details }

/**
 * Used for the markers, the user's position and the polyline's points.
 */
private fun Coordinate.toLatLng() = LatLng(lat, lon)

/** The sheet: the ride found, its price and the request, or the wait for the request's answer. */
@Composable
fun OnDemandSheet(
    viewModel: OnDemandViewModel,
    state: State<OnDemandState>,
    analytics: AnalyticsTracker,
    dialog: MutableState<OnDemandDialog>,
    appScope: CoroutineScope,
    sheetState: DynamicallySizedBottomSheetState,
    sheetMode: MutableState<SheetMode>,
    navigateUp: NavigateUpAction,
) {
    // Reading state.value during composition makes the sheet recompose on each new OnDemandState.
    val current = state.value
    val itinerary = current.itinerary
    Column(
        Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        TitleText(current.pelviNex?.name ?: stringResource(R.string.on_demand_title))
        BodyText("${stringResource(R.string.on_demand_from)} ${current.searchInformation.origin.address}")
        BodyText("${stringResource(R.string.on_demand_to)} ${current.searchInformation.destination.address}")
        // No itinerary means the search is still running or ended without a ride (unavailable or
        // failed); retry is offered only in the second case, and return@Column skips the price and
        // request buttons.
        if (itinerary == null) {
            if (!current.isSearching) {
                TextButton(onClick = { viewModel.search() }) { Text(stringResource(R.string.retry_button)) }
            }
            return@Column
        }
        // Details lists each leg with its times; the summary shows the whole trip's time range and
        // a button into Details, which onOnDemandBackPressed reverses.
        if (sheetMode.value == SheetMode.Details) {
            itinerary.legs.forEach { leg ->
                BodyText("${Utils.formatTime(leg.startTime)}-${Utils.formatTime(leg.endTime)}  ${leg.from.address} → ${leg.to.address}")
            }
        } else {
            BodyText("${Utils.formatTime(itinerary.startTime)}-${Utils.formatTime(itinerary.endTime)}")
            TextButton(onClick = { sheetMode.value = SheetMode.Details }) { Text(stringResource(R.string.on_demand_details)) }
        }
        // The price comes from the footer, which stays null until a search finds a ride and sets
        // its formatted fare.
        val footer = viewModel.footerState.collectAsState().value
        footer.price?.let { BodyText(it) }
        // The cancel button opens the CancelRequest dialog rather than cancelling directly;
        // onCancelRequestConfirmed does the cancelling.
        if (current.isRequesting) {
            TextButton(onClick = {
                analytics.trackAction("on_demand_cancel_request")
                dialog.value = OnDemandDialog.CancelRequest
            }) { Text(stringResource(R.string.on_demand_cancel_request)) }
        }
        // setRequesting keeps isRequestEnabled opposite to isRequesting, so the button is disabled
        // and shows loading while a request runs; requestRide also returns early in that case.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(if (current.isRequesting) R.string.on_demand_requesting else R.string.on_demand_request),
            onClick = {
                analytics.trackAction("on_demand_request")
                viewModel.requestRide()
            },
            isLoading = footer.isRequesting,
            enabled = footer.isRequestEnabled,
        )
    }
    // Keyed on isSearching, so it runs on first composition and on each change; once the search
    // ends the sheet is shown, launched in appScope rather than the effect's own scope.
    LaunchedEffect(current.isSearching) {
        if (!current.isSearching) appScope.launch { sheetState.show() }
    }
}

/** The map under the sheet: the ride's way, its two ends and the user, with the way back over it. */
@Composable
fun OnDemandMap(
    fragment: FragmentActivity,
    permissionHandler: State<PermissionHandler>,
    isMapLoaded: MutableState<Boolean>,
    isPermissionRequested: MutableState<Boolean>,
    permissionRequest: State<OnDemandPermissionRequest>,
    state: State<OnDemandState>,
    footerState: State<OnDemandFooterState>,
    analytics: AnalyticsTracker,
    content: MutableState<OnDemandContent>,
    viewModel: OnDemandViewModel,
    navigateUp: NavigateUpAction,
    sheetMode: MutableState<SheetMode>,
    dialog: MutableState<OnDemandDialog>,
) {
    val current = state.value
    // Mirrors isSearching into the shared content holder so OnDemandContentPane covers the screen
    // while the search runs.
    LaunchedEffect(current.isSearching) {
        content.value = if (current.isSearching) OnDemandContent.Searching else OnDemandContent.Initial
    }
    // The location permission is asked for once, when the map is first shown.
    LaunchedEffect(permissionRequest.value) {
        if (!isPermissionRequested.value) {
            isPermissionRequested.value = true
            permissionHandler.value.request()
        }
    }
    // Stays null until onPermissionsResult finds the permission granted; after that each location
    // update moves the user's marker.
    val location = viewModel.locationEvent.collectAsState()
    Box(Modifier.fillMaxSize()) {
        GoogleMap(modifier = Modifier.fillMaxSize(), onMapLoaded = { isMapLoaded.value = true }) {
            val origin = current.searchInformation.origin
            val destination = current.searchInformation.destination
            Marker(state = MarkerState(origin.coordinate.toLatLng()), title = origin.address)
            Marker(state = MarkerState(destination.coordinate.toLatLng()), title = destination.address)
            // All legs' points are joined in leg order into one polyline; nothing is drawn until
            // an itinerary with points exists.
            current.itinerary?.legs?.flatMap { it.points }?.takeIf { it.isNotEmpty() }?.let { points ->
                Polyline(points = points.map { it.toLatLng() })
            }
            location.value?.let { Marker(state = MarkerState(it.toLatLng())) }
        }
        Surface(Modifier.padding(16.dp)) {
            // Uses the footer's isRequesting flag, so a back tap during a request asks for
            // confirmation instead of leaving.
            TextButton(onClick = {
                if (footerState.value.isRequesting) dialog.value = OnDemandDialog.CancelRequest else navigateUp()
            }) { Text(stringResource(R.string.on_demand_back)) }
        }
    }
}

/** The pane over the whole screen for [target]. */
@Composable
fun OnDemandContentPane(
    target: OnDemandContent,
    viewModel: OnDemandViewModel,
    analytics: AnalyticsTracker,
    content: MutableState<OnDemandContent>,
    navigateUp: NavigateUpAction,
) {
    when (target) {
        OnDemandContent.Initial -> Unit
        OnDemandContent.Searching -> Surface(Modifier.fillMaxSize()) {
            Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CircularProgressIndicator()
                BodyText(stringResource(R.string.on_demand_searching))
                // Leaves the screen directly through navigateUp.
                TextButton(onClick = navigateUp) { Text(stringResource(R.string.cancel)) }
            }
        }
    }
}

/** Carries out one of the view model's events. */
fun handleOnDemandEvent(
    event: OnDemandEvent,
    sheetState: DynamicallySizedBottomSheetState,
    analytics: AnalyticsTracker,
    viewModel: OnDemandViewModel,
    context: Context,
    navigateToTrip: NavigateToTripAction,
    sessionManager: SessionRepository,
    permissionHandler: State<PermissionHandler>,
    isPermissionRequested: MutableState<Boolean>,
    sheetMode: MutableState<SheetMode>,
    analyticsService: AnalyticsTracker,
    navigateToMainMap: NavigateToMainMapWithLegToken,
    dialog: MutableState<OnDemandDialog>,
    content: MutableState<OnDemandContent>,
) {
    // The error text prefers the resource, then a non-blank message, then the generic text; for
    // example Error(null, " ") shows something_wrong.
    when (event) {
        OnDemandEvent.Unavailable -> dialog.value = OnDemandDialog.Unavailable
        OnDemandEvent.PaymentMethodNotFound -> dialog.value = OnDemandDialog.LeaveScreen
        is OnDemandEvent.RideRequested -> {
            // Only a booked ride clears the dialog and navigates, opening the trip with the
            // reserve's token.
            analyticsService.track("User_Booked_OnDemand")
            dialog.value = OnDemandDialog.None
            navigateToTrip(event.reserveToken)
        }
        is OnDemandEvent.Error -> dialog.value = OnDemandDialog.Error(
            context.getString(R.string.oops),
            event.messageResource?.let(context::getString) ?: event.message?.takeIf { it.isNotBlank() }
                ?: context.getString(R.string.something_wrong),
        )
    }
}

/** Back: from the legs to the summary, else away from the screen. */
fun onOnDemandBackPressed(
    appScope: CoroutineScope,
    viewModel: OnDemandViewModel,
    navigateUp: NavigateUpAction,
    analytics: AnalyticsTracker,
    state: State<OnDemandState>,
    sheetMode: MutableState<SheetMode>,
    sheetState: DynamicallySizedBottomSheetState,
) {
    when {
        // A back press in Details only returns to the summary; the next one leaves the screen.
        sheetMode.value != SheetMode.Default -> sheetMode.value = SheetMode.Default
        else -> {
            // A request still under way is cancelled before leaving; navigateUp runs without
            // waiting for the sheet's hide to finish.
            if (state.value.isRequesting) viewModel.cancelRequest()
            analytics.trackAction("on_demand_back")
            appScope.launch { sheetState.hide() }
            navigateUp()
        }
    }
}

/** The permission was answered: the map follows the user when it was granted. */
fun onPermissionsResult(viewModel: OnDemandViewModel, locationEvent: State<Coordinate?>, state: State<OnDemandState>) {
    // Skipped once a location is known, so a later result does not restart the view model's
    // location collection.
    if (locationEvent.value == null) viewModel.onPermissionsResult()
}

fun onLeaveConfirmed(navigateToHome: NavigateToHomeAction, dialog: MutableState<OnDemandDialog>) {
    // LeaveScreen's confirmation: the dialog is cleared first, then the app goes home so the user
    // can add a payment method.
    dialog.value = OnDemandDialog.None
    navigateToHome()
}

fun onUnavailableDialogDismissed(analytics: AnalyticsTracker, dialog: MutableState<OnDemandDialog>) {
    // Dismissing only closes the dialog; unlike confirming, it records no analytics action.
    dialog.value = OnDemandDialog.None
}

fun onUnavailableDialogConfirmed(analytics: AnalyticsTracker, dialog: MutableState<OnDemandDialog>) {
    analytics.trackAction("on_demand_unavailable_accepted")
    dialog.value = OnDemandDialog.None
}

/** The user gives up the request: it stops and the screen closes. */
fun onCancelRequestConfirmed(viewModel: OnDemandViewModel, navigateUp: NavigateUpAction, dialog: MutableState<OnDemandDialog>) {
    // cancelRequest cancels the request's job and resets the requesting flags in both state and
    // footer before the screen closes.
    dialog.value = OnDemandDialog.None
    viewModel.cancelRequest()
    navigateUp()
}

/** The user keeps waiting: the sheet shows the request again. */
fun onCancelRequestDeclined(
    appScope: CoroutineScope,
    sheetState: DynamicallySizedBottomSheetState,
    viewModel: OnDemandViewModel,
    navigateUp: NavigateUpAction,
    dialog: MutableState<OnDemandDialog>,
) {
    // The request keeps running; only the dialog closes and the sheet comes back.
    dialog.value = OnDemandDialog.None
    appScope.launch { sheetState.show() }
}
