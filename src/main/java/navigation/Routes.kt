package navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * A destination of the main Compose host. Each of [arguments] is one path segment, filled in order
 * from the list that [NavigationController.navigate] takes; each of [options] and the map mode are
 * optional query values.
 */
class Route(
    val path: String,
    val arguments: List<NavArgument> = emptyList(),
    val options: List<NavArgument> = emptyList(),
) {
    private val queries get() = options + NavArgument.MAP_MODE

    /** The pattern the NavHost registers and matches. */
    val pattern: String = path + arguments.joinToString("") { "/{${it.key}}" } +
        queries.joinToString("&", prefix = "?") { "${it.key}={${it.key}}" }

    val navArguments: List<NamedNavArgument>
        get() = arguments.map { navArgument(it.key) { type = NavType.StringType } } +
            queries.map {
                navArgument(it.key) {
                    type = NavType.StringType
                    nullable = true
                    defaultValue = null
                }
            }
}

/** Every route of the main Compose host, by the part of the app it belongs to. */
object Routes {
    object RouteHome {
        val Home = Route("home")
        val HomeFromItinerary = Route("home/fromItinerary")
        val SearchDestination = Route("home/searchDestination")
        val Timetable = Route("home/timetable")
        val Favourites = Route("home/favourites")
    }

    object RouteMainMap {
        val MainMap = Route("mainMap")
        val MainMapFromItinerary = Route("mainMap/fromItinerary")
    }

    object RouteReserve {
        val PelviNex = Route(
            "reserve/pelviNex",
            listOf(NavArgument.PELVINEX_ID),
            listOf(NavArgument.COMPANY_ZONE_FLAG),
        )
        val ReserveDetail = Route("reserve/detail", listOf(NavArgument.LEG_RESERVE_TOKEN))
        val Overview = Route("reserve/overview")
        val PelviNexLeg = Route("reserve/pelviNexLeg", listOf(NavArgument.LEG_RESERVE_TOKEN))
    }

    object RouteDetails {
        val SearchResults = Route("details/searchResults")
        val Itinerary = Route("details/itinerary", listOf(NavArgument.ITINERARY_ID))
        val RouteDetail = Route("details/route")
        val CompleteBooking = Route("details/completeBooking", listOf(NavArgument.COMPLETE_BOOKING))
    }

    object RouteTrips {
        val History = Route("trips/history")
    }

    object RouteShuttle {
        val Checkout = Route("shuttle/checkout")
    }

    object RouteRewards {
        val Lottery = Route("rewards/lottery")
    }

    object RouteSurvey {
        val JourneySurvey = Route("survey/journey", listOf(NavArgument.VALORATION_TOKEN))
    }

    object RoutePelviNex {
        object Reserve {
            val Start = Route("pelviNex/reserve/start")
        }
    }
}

/** Registers [route] with its pattern and arguments; [content] is a route body. */
fun NavGraphBuilder.composable(
    route: Route,
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
) = composable(route.pattern, route.navArguments, content = content)
