package app.navigation.screens

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import app.common.R
import app.common.faq.FAQsActivity
import app.common.mycard.ui.MyCardActivity
import app.common.preferences.view.PreferencesActivity
import app.common.profile.view.ProfileActivity
import app.meep.promotions.PromotionsListFragment
import app.meep.qrscanner.ui.QRActivity
import app.meep.domain.common.state.Resource
import app.trips.ui.TripViewModel
import onthego.OnTheGoDetailArgs
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.meep.onboarding.firstTime.OnboardingActivity
import navigation.NavigationController
import navigation.OnboardingRouter
import navigation.Routes
import navigation.SavedStateStore
import app.meep.domain.models.transit.RouteDetailArgs
import payment.PaymentMethodListFragment
import androidx.lifecycle.lifecycleScope
import app.meep.common.models.search.SearchInformation
import app.meep.data.resources.MapResourcesRepository
import app.meep.domain.models.pelviNex.TransportType
import kotlinx.coroutines.launch
import ondemand.OnDemandFragmentArgs
import org.koin.android.ext.android.get

// Where the home screen's callbacks lead. Those without a parameter stand for screens the app
// doesn't have (see the README) and do nothing.

/** Back to the home map in its default state. */
class NavigateToDefaultScreen(private val navigation: NavigationController) : () -> Unit {
    override fun invoke() = navigation.navigate(Routes.RouteHome.Home)
}

/** Sign in. */
class NavigateToLoginScreen(private val context: Context) : () -> Unit {
    override fun invoke() = context.startActivity(OnboardingRouter(context).loginIntent())
}

/** The walkthrough, seen again (not the first-run one). */
class NavigateToOnboardingScreen(private val context: Context) : () -> Unit {
    override fun invoke() = context.startActivity(Intent(context, OnboardingActivity::class.java))
}

/** The route search ("Where to?"). */
class NavigateToSearchScreen(private val navigation: NavigationController) : () -> Unit {
    override fun invoke() = navigation.navigate(Routes.RouteHome.SearchDestination)
}

/** The user's profile page. */
class NavigateToProfileScreen(private val context: Context) : () -> Unit {
    override fun invoke() = context.startActivity(Intent(context, ProfileActivity::class.java))
}

/** The user's cards. */
class NavigateToWalletScreen(private val context: Context) : () -> Unit {
    override fun invoke() = context.startActivity(Intent(context, MyCardActivity::class.java))
}

/** The user's tickets: the fragment trip history over the home, with a close button. */
class NavigateToTicketsScreen(private val host: Fragment) : () -> Unit {
    override fun invoke() = host.findNavController().navigate(R.id.tripHistoryFragment, bundleOf("back_button" to true))
}

/** The user's favourite stops. */
class NavigateToFavoritesScreen(private val navigation: NavigationController) : () -> Unit {
    override fun invoke() = navigation.navigate(Routes.RouteHome.Favourites)
}

class NavigateToNotificationsScreen : () -> Unit {
    override fun invoke() = Unit
}

/** The user's preferences page. */
class NavigateToSettingsScreen(private val context: Context) : () -> Unit {
    override fun invoke() = context.startActivity(PreferencesActivity.createIntent(context))
}

/** The trip planner: the booking search. */
class NavigateToTripPlannerScreen(val navigation: NavigationController, private val savedState: SavedStateStore) : () -> Unit {
    override fun invoke() = navigation.navigate(Routes.RoutePelviNex.Reserve.Start)

    /** The booking search with [search]'s places filled in (BookingSearchRoute reads them from the saved state). */
    fun open(search: SearchInformation) {
        savedState.values["searchInformation"] = search
        invoke()
    }
}

/** The shuttle checkout (the home's shuttle transport type). */
class NavigateToShuttleScreen(private val navigation: NavigationController) : () -> Unit {
    override fun invoke() = navigation.navigate(Routes.RouteShuttle.Checkout)
}

/** A route's detail, opened on [RouteDetailArgs] (RouteDetailsRoute takes them from the saved state). */
class NavigateToRouteDetailScreen(
    private val navigation: NavigationController,
    private val savedState: SavedStateStore,
) : (RouteDetailArgs) -> Unit {
    override fun invoke(args: RouteDetailArgs) {
        savedState.values["routeDetailsArgs"] = args
        navigation.navigate(Routes.RouteDetails.RouteDetail)
    }
}

/** On to the booking: the booking search. */
class NavigateToBookingScreen(private val navigation: NavigationController) : () -> Unit {
    override fun invoke() = navigation.navigate(Routes.RoutePelviNex.Reserve.Start)
}

/** The user's payment methods, over the home. */
class NavigateToPaymentScreen(private val activity: FragmentActivity) : () -> Unit {
    override fun invoke() = PaymentMethodListFragment.newInstance(null, emptyList(), false).showOver(activity)
}

class NavigateToParkingScreen : () -> Unit {
    override fun invoke() = Unit
}

class NavigateToSharingScreen : () -> Unit {
    override fun invoke() = Unit
}

class NavigateToChargingScreen : () -> Unit {
    override fun invoke() = Unit
}

class NavigateToTransitScreen : () -> Unit {
    override fun invoke() = Unit
}

class NavigateToGroupScreen : () -> Unit {
    override fun invoke() = Unit
}

/** The transport filter grid, over the home in the main graph. */
class NavigateToFiltersScreen(private val host: Fragment) : () -> Unit {
    override fun invoke() = host.findNavController().navigate(R.id.filterResourcesFragment)
}

/** The frequently asked questions. */
class NavigateToHelpScreen(private val context: Context) : () -> Unit {
    override fun invoke() = context.startActivity(Intent(context, FAQsActivity::class.java))
}

/** The user's promotions, in a sheet over the home. */
class NavigateToPromotionsScreen(private val activity: FragmentActivity) : () -> Unit {
    override fun invoke() = PromotionsListFragment().show(activity.supportFragmentManager, "promotions")
}

/** The user's rewards: the lottery. */
class NavigateToRewardsScreen(private val navigation: NavigationController) : () -> Unit {
    override fun invoke() = navigation.navigate(Routes.RouteRewards.Lottery)
}

/** The user's trips. */
class NavigateToHistoryScreen(private val navigation: NavigationController) : () -> Unit {
    override fun invoke() = navigation.navigate(Routes.RouteTrips.History)
}

/** A taxi or on-demand transport type of the home: the ride booking (OnDemandFragment) of the company zone of that type. */
class NavigateToReservationScreen(private val host: Fragment) : (TransportType) -> Unit {
    override fun invoke(type: TransportType) {
        host.viewLifecycleOwner.lifecycleScope.launch {
            val zone = host.get<MapResourcesRepository>().getCompanyZone(type) ?: return@launch
            host.findNavController().navigate(R.id.onDemandFragment, OnDemandFragmentArgs(zone.id).toBundle())
        }
    }
}

/** The QR scanner. */
class NavigateToScannerScreen(private val context: Context) : () -> Unit {
    override fun invoke() = context.startActivity(Intent(context, QRActivity::class.java))
}

/** The journey survey of a valoration token. */
class NavigateToFeedbackScreen(private val navigation: NavigationController) : (String) -> Unit {
    override fun invoke(valorationToken: String) = navigation.navigate(Routes.RouteSurvey.JourneySurvey, listOf(valorationToken))
}

/** The trip on the go: the first trip in progress that an on-demand or taxi company zone serves. */
class NavigateToActiveTripScreen(private val host: Fragment) : () -> Unit {
    override fun invoke() {
        val trips = (host.activityViewModel<TripViewModel>().value.trips.value as? Resource.Success)?.data.orEmpty()
        val trip = trips.firstOrNull { reserve -> reserve.companyZones.any { it.transportMode.isOnDemandOrTaxiOnDemand } }
            ?: return
        host.findNavController().navigate(R.id.onTheGoDetailActivity, OnTheGoDetailArgs(trip.token).toBundle())
    }
}
