/*
 * Hosts the main Compose navigation graph inside a fragment. onCreateView returns a ComposeView
 * whose content creates a NavHostController, wraps it in a NavigationController, and creates the
 * SavedStateStore and FormState that the routes share. The wrapper and the store are copied to the
 * navigation and savedState fields after each successful composition, so code outside the
 * composition can reach them; they stay null until then. The home destination gets an action
 * object for each place it can lead to, built from navigation, the activity, this fragment, or
 * nothing. A collector that runs alongside sends valorations to the feedback screen.
 */
package app.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.common.main.TripState
import app.home.ResourceDetailScreen
import app.navigation.screens.*
import app.theme.AppTheme
import form.FormState
import journey.JourneyLeg
import welvivex.WelviVexViewModel
import navigation.NavigationController
import org.koin.compose.koinInject
import navigation.Routes
import shuttle.ui.ShuttleScreen
import navigation.SavedStateStore
import navigation.composable

/**
 * The start destination of the main graph: the Compose host of [Routes], opening on the home map.
 */
class HomeFragment : Fragment() {

    /** The Compose host's controller, once its content is composed. */
    var navigation: NavigationController? = null
        /**
         * Written only by the SideEffect in the content below.
         */
        private set

    /** What the host's routes hand each other (see [SavedStateStore]), once its content is composed. */
    var savedState: SavedStateStore? = null
        /**
         * Null until the content composes; afterwards it is the same store every route of the host
         * receives.
         */
        private set

    /**
     * A new ComposeView is made each time the view is created, and the graph and its remembered
     * state are rebuilt with it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the ComposeView detaches. The graph therefore survives being detached and
            // re-attached while the fragment's view lives.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val navController = rememberNavController()
                // Keyed on navController, so the wrapper is only recreated if the controller
                // changes.
                val navigation = remember(navController) { NavigationController(navController) }
                // One store and one FormState per composition, shared by the routes that take
                // them. Plain remember means they are lost when the composition is disposed.
                val savedState = remember { SavedStateStore() }
                val snackbarsHostState = remember { FormState() }
                // Tied to this composition: work launched in it through the routes is cancelled
                // when the composition leaves.
                val appScope = rememberCoroutineScope()
                // Runs after each successful composition, so the fields never point at objects
                // from a composition that was discarded.
                SideEffect {
                    this@HomeFragment.navigation = navigation
                    this@HomeFragment.savedState = savedState
                }
                // A finished trip asks for its journey's valoration, wherever the host is.
                val tripState = koinInject<TripState>()
                // Keyed on navigation, so collection restarts if the wrapper changes and stops
                // when the composition is disposed.
                LaunchedEffect(navigation) { tripState.valorations.collect(NavigateToFeedbackScreen(navigation)) }
                AppTheme {
                    // composable here is the navigation package's overload, which takes a route
                    // object; the start destination is the home route's pattern.
                    NavHost(navController, startDestination = Routes.RouteHome.Home.pattern) {
                        composable(Routes.RouteHome.Home) {
                            // Evaluated when the destination composes; requireActivity throws if
                            // the fragment is no longer attached.
                            val activity = requireActivity()
                            // Opens with no item and no title. fragmentManager is
                            // childFragmentManager, so fragments added through it are children of
                            // this fragment.
                            ResourceDetailScreen(
                                item = null,
                                isVisible = true,
                                title = null,
                                appScope = appScope,
                                appConfiguration = koinInject(),
                                fragmentManager = childFragmentManager,
                                snackbarsHostState = snackbarsHostState,
                                locationProvider = koinInject(),
                                analyticsTracker = koinInject(),
                                navigator = NavigateToDefaultScreen(navigation),
                                navigateToSearch = NavigateToSearchScreen(navigation),
                                navigateToLogin = NavigateToLoginScreen(activity),
                                navigateToProfile = NavigateToProfileScreen(activity),
                                navigateToWallet = NavigateToWalletScreen(activity),
                                navigateToTickets = NavigateToTicketsScreen(this@HomeFragment),
                                navigateToFavorites = NavigateToFavoritesScreen(navigation),
                                navigateToNotifications = NavigateToNotificationsScreen(),
                                navigateToSettings = NavigateToSettingsScreen(activity),
                                navigateToTripPlanner = NavigateToTripPlannerScreen(navigation, savedState),
                                navigateToRouteDetail = NavigateToRouteDetailScreen(navigation, savedState),
                                navigateToBooking = NavigateToBookingScreen(navigation),
                                navigateToPayment = NavigateToPaymentScreen(activity),
                                navigateToParking = NavigateToParkingScreen(),
                                navigateToSharing = NavigateToSharingScreen(),
                                navigateToCharging = NavigateToChargingScreen(),
                                navigateToTransit = NavigateToTransitScreen(),
                                navigateToGroup = NavigateToGroupScreen(),
                                navigateToFilters = NavigateToFiltersScreen(this@HomeFragment),
                                navigateToHelp = NavigateToHelpScreen(activity),
                                navigateToPromotions = NavigateToPromotionsScreen(activity),
                                navigateToRewards = NavigateToRewardsScreen(navigation),
                                navigateToHistory = NavigateToHistoryScreen(navigation),
                                navigateToReservation = NavigateToReservationScreen(this@HomeFragment),
                                navigateToScanner = NavigateToScannerScreen(activity),
                                navigateToFeedback = NavigateToFeedbackScreen(navigation),
                                navigateToOnboarding = NavigateToOnboardingScreen(activity),
                                navigateToActiveTrip = NavigateToActiveTripScreen(this@HomeFragment),
                            )
                        }
                        composable(Routes.RouteHome.SearchDestination) {
                            SearchDestinationRoute(navigation, snackbarsHostState, savedState)
                        }
                        composable(Routes.RouteDetails.Itinerary) {
                            // ItineraryRoute is built with its holders and then invoked with the
                            // destination's scope and back stack entry; search results and route
                            // detail below use the same two-step call.
                            ItineraryRoute(requireActivity(), snackbarsHostState, navigation, savedState)(this, it)
                        }
                        composable(Routes.RouteDetails.SearchResults) {
                            SearchInformationRoute(appScope, requireActivity(), navigation, savedState)(this, it)
                        }
                        composable(Routes.RouteHome.Favourites) {
                            FavouritesRoute(requireActivity(), navigation, snackbarsHostState, savedState)
                        }
                        composable(Routes.RouteTrips.History) {
                            // Takes this fragment rather than the activity, alongside the shared
                            // controller and snackbar state.
                            TripHistoryRoute(this@HomeFragment, navigation, snackbarsHostState)
                        }
                        composable(Routes.RouteShuttle.Checkout) {
                            // All three shuttle actions are built over the same navigation
                            // wrapper.
                            ShuttleScreen(UpFunctionReference3(navigation), CancelFunctionReference2(navigation), OpenMainMapAction(navigation))
                        }
                        composable(Routes.RouteRewards.Lottery) {
                            RewardsRoute(navigation)
                        }
                        composable(Routes.RouteDetails.RouteDetail) {
                            // The list is either empty or holds only JourneyLeg.Type.TelroVik,
                            // depending on WelviVexViewModel.isEnabled(), which is checked each
                            // time this destination composes.
                            val legs = listOfNotNull(JourneyLeg.Type.TelroVik.takeIf { WelviVexViewModel.isEnabled() })
                            RouteDetailsRoute(appScope, legs, requireActivity(), snackbarsHostState, navigation, savedState)(this, it)
                        }
                        // This route and the next two receive the back stack entry itself rather
                        // than values taken from it.
                        composable(Routes.RouteReserve.PelviNexLeg) { entry ->
                            PelviNexLegRouteBody(entry, this@HomeFragment, navigation, snackbarsHostState, appScope)
                        }
                        composable(Routes.RouteReserve.ReserveDetail) { entry ->
                            ReserveDetailRouteBody(entry, this@HomeFragment, navigation)
                        }
                        composable(Routes.RouteSurvey.JourneySurvey) { entry ->
                            JourneySurveyRoute(entry, navigation)
                        }
                        composable(Routes.RoutePelviNex.Reserve.Start) {
                            // Booking search gets the activity, the controller, the shared store
                            // and the snackbar state.
                            BookingSearchRoute(requireActivity(), navigation, savedState, snackbarsHostState)
                        }
                    }
                }
            }
        }
}
