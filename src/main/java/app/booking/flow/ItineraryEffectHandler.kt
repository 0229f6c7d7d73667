/*
 * Turns each BookingAction effect into a UI side effect: it moves the map camera, opens or hides
 * the bottom sheet, writes error or courtesy-time state into shared MutableState holders,
 * navigates after a booking, and sends SearchErrorEvent analytics. Map calls reach the controller
 * only while isMapReady is true. The error snackbars are deferred () -> Unit objects handed to the
 * scaffold's hide call. invoke suspends because the journey effect waits for the sheet to open.
 */
package app.booking.flow

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics.screens.AnalyticsNotifier
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.SearchErrorEvent
import app.config.Config
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.reserve.getPelviNexLegReserveNotNull
import app.navigation.screens.NavigateToMainMapWithLegToken
import app.navigation.screens.ServiceUnavailableCallback
import app.ui.bottomsheet.ScaffoldState
import ui.dpToPx
import kotlinx.coroutines.delay
import app.map.controller.MapController
import app.map.controller.fitBounds
import app.meep.domain.models.reserve.ReserveToken
import util.errorMessage
import util.errorTitle

/**
 * Keeps no state of its own; every effect acts through the MutableState holders, scaffold,
 * analytics sinks and callbacks passed in.
 */
class ItineraryEffectHandler(
    private val analytics: AnalyticsNotifier,
    private val mapState: MutableState<MapController?>,
    private val isMapReady: MutableState<Boolean>,
    private val config: Config,
    private val searchVisible: MutableState<CourtesyTimeOption>,
    private val sheetState: MutableState<BookingSheetState>,
    private val navController: NavigateToMainMapWithLegToken,
    private val dialogState: MutableState<SearchBarState>,
    private val repo: ScaffoldState,
    private val eventSink: AnalyticsTracker,
    private val stateHolder: SearchViewModel,
    private val context: Context,
    private val onServiceUnavailable: ServiceUnavailableCallback
) {
    suspend operator fun invoke(effect: BookingAction) {
        // Snapshot of the controller, or null while the map is not ready; every map call below
        // uses ?. so it is skipped rather than failing.
        val map = if (isMapReady.value) mapState.value else null

        when (effect) {
            is BookingAction.CenterToCoordinate -> {
                map?.animateTo(effect.coordinate, 16.0f)
            }
            is BookingAction.CenterToCoordinates -> {
                // fitBounds receives 24 dp converted to pixels here, while the journey case below
                // uses 96 dp.
                map?.fitBounds(effect.coordinates, dpToPx(24))
            }
            is BookingAction.ShowJourneyAndBottomSheet -> {
                if (!repo.isVisible) {
                    repo.expand()
                }
                // Let the sheet open before fitting the route on the map
                delay(400L)
                // Read again after the delay, because readiness or the controller itself may
                // change during the 400 ms wait, so the earlier snapshot is not reused.
                val currentMap = if (isMapReady.value) mapState.value else null
                currentMap?.fitBounds(
                    listOf(effect.origin, effect.destination),
                    dpToPx(96)
                )
            }
            is BookingAction.ErrorPaymentMethod -> {
                // The onboarding error sheet state is written only when hide invokes
                // ShowOnboardingSnackbar, not at this point.
                repo.hide(ShowOnboardingSnackbar(context, sheetState))
                // Search-error analytics pattern: the current user id and the effect's origin and
                // destination go into one SearchErrorEvent.
                val userId = stateHolder.config.currentUserId()
                val event = SearchErrorEvent(userId, effect.origin, effect.destination)
                eventSink.send(event)
            }
            is BookingAction.ShowCourtesyTime -> {
                searchVisible.value = CourtesyTimeOption.CourtesyTime(effect.endDateTime)
            }
            is BookingAction.BookingConfirmed -> {
                // When the lookup or its token is null, this branch neither logs the booking event
                // nor navigates.
                val token = getPelviNexLegReserveNotNull(effect.reserve)?.token
                if (token != null) {
                    analytics.logEvent("User_Booked_OnDemand")
                    navController(ReserveToken(token))
                }
            }
            is BookingAction.ErrorSearchOriginAndDestinationTooClose -> {
                // Fixed title and no subtitle, unlike ErrorCreateReserve, whose texts come from
                // the error itself.
                sheetState.value = BookingSheetState.Error(
                    title = context.getString(2131952768),
                    subtitle = null
                )
                val userId = stateHolder.config.currentUserId()
                val event = SearchErrorEvent(userId, effect.origin, effect.destination)
                eventSink.send(event)
            }
            is BookingAction.ErrorState -> {
                // The only error branch that sends no SearchErrorEvent.
                sheetState.value = BookingSheetState.Error(
                    title = context.getString(2131953250),
                    subtitle = null
                )
            }
            is BookingAction.ErrorSearch -> {
                // Unlike ErrorCreateReserve, which sets the sheet at once, this error sheet waits
                // for hide to run the ShowFareSnackbar callback.
                repo.hide(ShowFareSnackbar(effect, context, sheetState))
                val userId = stateHolder.config.currentUserId()
                val event = SearchErrorEvent(userId, effect.origin, effect.destination)
                eventSink.send(event)
            }
            is BookingAction.ErrorCreateReserve -> {
                sheetState.value = BookingSheetState.Error(
                    title = errorTitle(effect.error, context),
                    subtitle = errorMessage(effect.error, context)
                )
                val userId = stateHolder.config.currentUserId()
                val event = SearchErrorEvent(userId, effect.origin, effect.destination)
                eventSink.send(event)
            }
            is BookingAction.ErrorSearchItineraryNotFound -> {
                // No sheet state is set here; only the callback reacts.
                onServiceUnavailable()
                val userId = stateHolder.config.currentUserId()
                val event = SearchErrorEvent(userId, effect.origin, effect.destination)
                eventSink.send(event)
            }
            is BookingAction.ErrorNotLoggedIn -> {
                // Clears the sheet instead of showing an error.
                sheetState.value = BookingSheetState.None
                val userId = stateHolder.config.currentUserId()
                val event = SearchErrorEvent(userId, effect.origin, effect.destination)
                eventSink.send(event)
            }
            is BookingAction.ShowOnboarding -> {}
        }
    }

    /**
     * Deferred sheet update for search errors; because it keeps the effect, errorTitle and
     * errorMessage are resolved only when invoke runs.
     */
    class ShowFareSnackbar(
        private val effect: BookingAction.ErrorSearch,
        private val context: Context,
        private val snackbarState: MutableState<BookingSheetState>
    ) : () -> Unit {
        override fun invoke() {
            snackbarState.value = BookingSheetState.Error(
                title = errorTitle(effect.error, context),
                subtitle = errorMessage(effect.error, context)
            )
        }
    }

    /**
     * Deferred sheet update with fixed title and subtitle resources, used as the hide callback for
     * payment-method errors.
     */
    class ShowOnboardingSnackbar(
        private val context: Context,
        private val snackbarState: MutableState<BookingSheetState>
    ) : () -> Unit {
        override fun invoke() {
            snackbarState.value = BookingSheetState.Error(
                title = context.getString(2131953105),
                subtitle = context.getString(2131953104)
            )
        }
    }
}
