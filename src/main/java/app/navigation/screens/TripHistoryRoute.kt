/*
 * Draws the signed-in user's trip history and routes its taps and view-model events to other
 * screens. The view model's state and refresh flag, and the session, are collected as Compose
 * state. One remembered ReserveEffectHandler receives every event the view model emits and opens
 * ticket, trip-detail and reserve routes. Reserves reload each time sign-in turns on, and the
 * tracker's close action runs when it turns off. The body picks one of three branches: the sign-in
 * prompt, the error message, or the filter card over either the empty message or the history list.
 */
package app.navigation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import app.auth.SessionRepository
import app.meep.domain.models.reserve.PelviNexLegReserveToken
import app.meep.domain.models.reserve.ReserveToken
import app.theme.LocalAppSpacing
import app.trips.ui.ClearAndDismiss
import app.trips.ui.CloseStateAction
import app.trips.ui.DateRangeSelectedHandler
import app.trips.ui.DismissStateAction
import app.trips.ui.JourneySelectedHandler
import app.trips.ui.R
import app.trips.ui.ReloadReferenceFunction
import app.trips.ui.RefreshReferenceFunction
import app.trips.ui.ReserveEffectHandler
import app.trips.ui.ReserveFilterCard
import app.trips.ui.ReserveLegTapHandler
import app.trips.ui.ReserveStatusChangedHandler
import app.trips.ui.ResetAndReloadAction
import app.trips.ui.ResetStateAction
import app.trips.ui.ResetWithCallback
import app.trips.ui.ResetWithSecondaryCallback
import app.trips.ui.TripHistoryScreenContent
import app.trips.ui.TripViewModel
import form.FormState
import navigation.NavigationController
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * The route body of the user's trips: the sign-in prompt while nobody is signed in, else the
 * status and date filters over the history (or its error or empty state). A reservation opens its
 * detail, a company-zone leg its trip.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TripHistoryRoute(host: Fragment, navigation: NavigationController, messenger: FormState) {
    // Koin supplies the view model, so the same instance lives as long as its ViewModelStoreOwner
    // and not just this composition.
    val viewModel: TripViewModel = koinViewModel()
    // A null session means nobody is signed in, and signedIn below follows from that alone.
    val session by koinInject<SessionRepository>().session.collectAsState()
    val state by viewModel.state.collectAsState()
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    val tracker = viewModel.tripAnalytics
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Keyed on the view model, so the handler and the lambdas it holds, with scope, context and
    // messenger, are built once and not on every recomposition.
    val effects = remember(viewModel) {
        ReserveEffectHandler(
            onReserveToken = ReserveTokenRoute(navigation),
            onPelviNexLegToken = PelviNexLegRoute(navigation),
            onPelviNexLegRetry = { _: PelviNexLegReserveToken -> },
            onPelviNexLegCancel = { _: PelviNexLegReserveToken -> },
            onTicketSelected = ShowTicketScreen(host.childFragmentManager),
            onTripDetail = ShowTripDetailScreen(host),
            scope = scope,
            context = context,
            messenger = messenger,
        )
    }
    // One collector for the view model's lifetime here, so each event reaches the effect handler
    // exactly once; a second collector would handle events twice.
    LaunchedEffect(viewModel) { viewModel.events.collect { effects(it) } }
    val signedIn = session != null
    // Keyed on signedIn, so this runs on first composition and again at each sign-in or sign-out:
    // signing in reloads the reserves, signing out runs the tracker's close action.
    LaunchedEffect(signedIn) { if (signedIn) viewModel.reloadReserves() else CloseStateAction(tracker)() }

    // The snackbar host shows the messages that the effect handler posts through messenger.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.trip_history_title)) },
                navigationIcon = {
                    IconButton(onClick = ClearAndDismiss(tracker, navigation::goBack)) {
                        // Closing first runs the tracker's action, then goes back through
                        // navigation.
                        Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.trip_history_close))
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(messenger.snackbarHostState) },
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            // Sign-in is checked first, so neither a failed load nor stale journeys show while
            // nobody is signed in.
            when {
                !signedIn -> Message(
                    R.string.trip_history_sign_in_message,
                    R.string.trip_history_sign_in,
                    ResetWithSecondaryCallback(tracker, NavigateToLoginScreen(context)),
                )
                // The LaunchedEffect is keyed on Unit, so the dismiss action runs once each time
                // this branch enters composition, not on every recomposition; the retry button
                // resets and reloads through the view model.
                state.failed -> {
                    LaunchedEffect(Unit) { DismissStateAction(tracker)() }
                    Message(R.string.trip_history_error, R.string.trip_history_try_again, ResetAndReloadAction(tracker, viewModel))
                }
                else -> {
                    // The filters stay above both the empty message and the list, so the user can
                    // widen a filter that returned nothing.
                    ReserveFilterCard(
                        filter = state.filter,
                        onStatusChange = ReserveStatusChangedHandler(tracker, viewModel),
                        onDateRangeChange = DateRangeSelectedHandler(tracker, viewModel),
                    )
                    // Empty counts only once loading has ended: with isLoading true and no
                    // journeys, the history content is drawn instead of the empty message.
                    if (!state.isLoading && state.journeys.isEmpty()) {
                        // Keyed on the filter, so the reset action runs once for each filter that
                        // yields no journeys.
                        LaunchedEffect(state.filter) { ResetStateAction(tracker)() }
                        Message(
                            R.string.trip_history_empty,
                            R.string.trip_history_plan_trip,
                            ResetWithCallback(tracker, NavigateToDefaultScreen(navigation)),
                        )
                    } else {
                        // Pull-to-refresh and the back action both go to the view model; a leg tap
                        // goes to it as well and comes back as an event for the effect handler.
                        TripHistoryScreenContent(
                            state = state,
                            isRefreshing = isRefreshing,
                            showEmptyState = true,
                            onRefresh = RefreshReferenceFunction(viewModel),
                            onJourneyClick = JourneySelectedHandler(tracker, viewModel),
                            onBack = ReloadReferenceFunction(viewModel),
                            onLegClick = ReserveLegTapHandler(viewModel),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Both arguments are string resource ids, a message and the label of its one button, centred on
 * the screen.
 */
@Composable
private fun Message(text: Int, action: Int, onAction: () -> Unit) {
    Column(
        Modifier.fillMaxSize().padding(LocalAppSpacing.current.screenPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(text))
        Button(onClick = onAction) { Text(stringResource(action)) }
    }
}
