package app.navigation.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavBackStackEntry
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.itinerary.ItineraryId
import form.FormState
import itinerary.ItineraryScreenContent
import navigation.MapMode
import navigation.NavArgument
import navigation.NavigationController
import navigation.Routes
import navigation.SavedStateStore
import router.SearchRouterAdapter

internal class ItineraryRoute(
    private val host: FragmentActivity,
    private val formState: FormState,
    private val navigation: NavigationController,
    private val savedState: SavedStateStore
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        with(animatedScope) {
            // A missing id argument yields null, which skips the screen and goes up instead.
            val itineraryId: ItineraryId? = backStackEntry.arguments
                ?.getString(NavArgument.ITINERARY_ID.key)
                ?.let { ItineraryId(it) }

            // Removed once and kept by remember; null when no origin was stored or it is not a
            // Coordinate.
            val searchOriginCoordinate = remember {
                savedState.values.remove("searchOrigin") as? Coordinate
            }

            // With no id, navigation.up() runs from composition itself, so it repeats on every
            // recomposition while the id stays null.
            itineraryId?.let { itineraryIdNotNull ->
                ItineraryScreenContent(
                    itineraryId = itineraryIdNotNull,
                    searchOriginCoordinate = searchOriginCoordinate,
                    host = host,
                    formState = formState,
                    onNavigateBack = {
                        savedState.values["retrySearch"] = true
                        navigation.up()
                    },
                    onNavigateToSearchForRecurring = SearchRouterAdapter(navigation, 1),
                    onNavigateToPelviNex = {
                        navigation.navigate(
                            Routes.RouteReserve.PelviNex,
                            listOf(it.value),
                            mapOf(NavArgument.COMPANY_ZONE_FLAG to false),
                            MapMode.TO_MAIN_MAP
                        )
                    },
                    onNavigateToHome = { navigation.navigate(Routes.RouteHome.HomeFromItinerary) },
                    onNavigateToMainMap = { navigation.navigate(Routes.RouteMainMap.MainMapFromItinerary) },
                    onNavigateToMainMapWithLegToken = {
                        navigation.navigate(
                            Routes.RouteReserve.ReserveDetail,
                            list = listOf(it.value),
                            mode = MapMode.TO_MAIN_MAP
                        )
                    },
                    onNavigateToSearchResults = {
                        navigation.navigate(route = Routes.RouteDetails.SearchResults)
                    },
                    onNavigateToCompleteBooking = {
                        navigation.navigate(
                            route = Routes.RouteDetails.CompleteBooking,
                            list = listOf(true)
                        )
                    }
                )
            } ?: navigation.up()
        }
    }
}
