/*
 * Renders the itinerary detail screen for the itinerary id carried in the back stack entry's
 * arguments. Each of the screen's navigation callbacks is a small action object built on the
 * shared NavigationController and SavedStateStore. The search origin coordinate is taken out of
 * the saved state on first composition, so this screen consumes it and later readers of that key
 * find nothing.
 */
package app.navigation.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavBackStackEntry
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.itinerary.ItineraryId
import form.FormState
import itinerary.detail.ItineraryScreenContent
import navigation.NavArgument
import navigation.NavigationController
import navigation.SavedStateStore
import org.koin.compose.koinInject
import repositories.ItineraryRepository
import app.search.router.SearchRouterAdapter

internal class ItineraryRoute(
    private val host: FragmentActivity,
    private val formState: FormState,
    private val navigation: NavigationController,
    private val savedState: SavedStateStore
) {

    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        with(animatedScope) {
            // The id arrives as a string argument; a missing arguments bundle or key leaves it
            // null.
            val itineraryId: ItineraryId? = backStackEntry.arguments
                ?.getString(NavArgument.ITINERARY_ID.key)
                ?.let { ItineraryId(it) }

            // remember keeps the removed value across recompositions. Without it, a recomposition
            // would call remove again, find the key already gone and lose the coordinate.
            val searchOriginCoordinate = remember {
                savedState.values.remove("searchOrigin") as? Coordinate
            }

            // The repository is read only inside the lambda handed to the transit list action,
            // which looks this itinerary up by its id.
            val itineraries = koinInject<ItineraryRepository>()
            // When the id is null, let is skipped and navigation.up() runs instead, so a screen
            // with no itinerary is never shown.
            itineraryId?.let { itineraryIdNotNull ->
                ItineraryScreenContent(
                    itineraryId = itineraryIdNotNull.value,
                    coordinate = searchOriginCoordinate,
                    activity = host,
                    snackbarsHostState = formState,
                    retry = RetrySearchAction(navigation, savedState),
                    router = SearchRouterAdapter(navigation, 1),
                    pelviNexLegReserveRoute = PelviNexLegReserveRoute(navigation),
                    openDestinationRoute = OpenDestinationRoute(navigation),
                    openOriginRoute = OpenOriginRoute(navigation),
                    reserveTokenRoute = ReserveTokenRoute(navigation),
                    openPaymentRoute = OpenPaymentRoute(navigation),
                    openTransitListAction = OpenTransitListAction(navigation, savedState) { itineraries.get(itineraryIdNotNull) }
                )
            } ?: navigation.up()
        }
    }
}
