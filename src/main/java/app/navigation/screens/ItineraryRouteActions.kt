package app.navigation.screens

import app.meep.common.models.search.SearchInformation
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.pelviNex.PelviNexId
import app.meep.domain.models.reserve.ReserveToken
import navigation.MapMode
import navigation.NavArgument
import navigation.NavigationController
import navigation.Routes
import navigation.SavedStateStore

/** Back to the search, which searches again. */
class RetrySearchAction(private val navigation: NavigationController, private val savedState: SavedStateStore) : () -> Unit {
    override fun invoke() {
        savedState.values["retrySearch"] = true
        navigation.up()
    }
}

/** The company zone of a leg, to open the user's account there. */
class PelviNexLegReserveRoute(private val navigation: NavigationController) : (PelviNexId) -> Unit {
    override fun invoke(id: PelviNexId) {
        navigation.navigate(
            Routes.RouteReserve.PelviNex,
            listOf(id.value),
            mapOf(NavArgument.COMPANY_ZONE_FLAG to false),
            MapMode.TO_MAIN_MAP
        )
    }
}

/** The home, to pick the trip's start again. */
class OpenOriginRoute(private val navigation: NavigationController) : () -> Unit {
    override fun invoke() = navigation.navigate(Routes.RouteHome.HomeFromItinerary)
}

/** The main map, to pick the trip's end again. */
class OpenDestinationRoute(private val navigation: NavigationController) : () -> Unit {
    override fun invoke() = navigation.navigate(Routes.RouteMainMap.MainMapFromItinerary)
}

/** The booked reserve's detail, by its token. */
class ReserveTokenRoute(private val navigation: NavigationController) : (ReserveToken) -> Unit {
    override fun invoke(token: ReserveToken) {
        navigation.navigate(Routes.RouteReserve.ReserveDetail, list = listOf(token.value), mode = MapMode.TO_MAIN_MAP)
    }
}

/** Completing the booking's details: the payment method. */
class OpenPaymentRoute(private val navigation: NavigationController) {
    fun open() = navigation.navigate(route = Routes.RouteDetails.CompleteBooking, list = listOf(true))
}

/** The search's results for the itinerary's places, to go another way. */
class OpenTransitListAction(
    private val navigation: NavigationController,
    private val savedState: SavedStateStore,
    private val itinerary: () -> Itinerary?,
) {
    fun open() {
        itinerary()?.let { savedState.values["searchInformation"] = SearchInformation(it.from, it.to, it.startTime.toInstant()) }
        navigation.navigate(route = Routes.RouteDetails.SearchResults)
    }
}
