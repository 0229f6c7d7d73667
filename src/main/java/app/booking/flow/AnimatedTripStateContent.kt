/*
 * Renders the content for one SearchBarState inside an animated transition: an onboarding screen,
 * a place search, or nothing for the idle and other states. The class holds the view model,
 * navigator, shared trip state and fareProvider, and hands them to small action objects that the
 * child screens call back into. These callbacks all share the one tripState the caller passes in.
 */
package app.booking.flow

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.analytics.screens.AnalyticsTracker as Navigator
import onboarding.OnboardingScreen
import app.navigation.ScreenHandler as OnboardingHandler
import org.koin.compose.koinInject
import search.PlaceSearch
import callbacks.UpCallback as w0_2

class AnimatedTripStateContent(
    val viewModel: TripViewModel,
    val navigator: Navigator,
    val tripState: MutableState<SearchBarState>,
    val fareProvider: w0_2,
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, targetState: SearchBarState) {
        // Onboarding is checked on its own here, and the second if below then chooses between
        // search, idle and the fallback.
        if (targetState is SearchBarState.OnboardingState) {
            // The handler is resolved from Koin during composition, and only while onboarding is
            // shown.
            val handler: OnboardingHandler = koinInject()
            // Keyed on Unit, this effect starts once when the branch enters composition, is not
            // restarted on recomposition, and is cancelled when the branch leaves.
            LaunchedEffect(Unit, ScreenHandler(viewModel))
            // The onboarding screen never returns.
            OnboardingScreen(
                uiState = null,
                onAction = OpenScreenAndLoadAction(
                    navigator,
                    viewModel,
                    tripState,
                ),
                onScreenAction = ScreenDispatchAction(handler),
                applePayLauncher = OpenPaymentScreenAction(navigator),
                superPayLauncher = LoadAndMarkDoneAction(
                    viewModel,
                    tripState,
                ),
                resultCallback = NoOpScreenCallback,
                onPossibilitiesAction = NoOpScreenAction,
                itineraryScreenNavigator = ItineraryScreenNavigator(
                    navigator,
                ),
            )
        }
        // Only the open search bar state shows place search; idle and any other state draw nothing
        // here.
        if (targetState is SearchBarState.SearchBarOpenState) {
            // Only onBack is remembered, so it stays one instance across recompositions. The two
            // place callbacks are rebuilt on each pass with the current targetState.
            PlaceSearch(
                searchMode = false,
                onBack = remember { CloseSearchBarAction(tripState) },
                onCurrentLocationClicked = InvokeOnClick(viewModel, targetState, fareProvider, tripState),
                onPlaceSelected = OnPlaceSelected(viewModel, targetState, fareProvider, tripState),
            )
        } else if (targetState is SearchBarState.IdleState) {
        } else {
        }
    }
}
