/*
 * Shows the search results screen for a SearchInformation taken out of the shared saved state. It
 * wires callbacks for going up, opening the main map with a leg token, going home and opening a
 * trip. The value is consumed on first composition. If it is missing or of another type, a search
 * with two empty places and the current instant is used instead.
 */
package app.navigation.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavBackStackEntry
import app.booking.flow.SearchResultsScreen
import app.meep.common.models.search.SearchInformation
import app.meep.domain.models.Place
import java.time.Instant
import navigation.NavigationController
import navigation.SavedStateStore
import kotlinx.coroutines.CoroutineScope

internal class SearchInformationRoute(
    private val scope: CoroutineScope,
    private val host: FragmentActivity,
    private val navigation: NavigationController,
    private val savedState: SavedStateStore
) {

    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        with(animatedScope) {
            // remember also keeps the fallback's Instant fixed, rather than taking a new time on
            // every recomposition.
            val searchInformation = remember {
                savedState.values.remove("searchInformation") as? SearchInformation
                    ?: SearchInformation(Place.EMPTY, Place.EMPTY, Instant.now())
            }
            SearchResultsScreen(
                searchInformation,
                scope,
                host,
                navigation::up,
                NavigateToMainMapWithLegToken(navigation),
                NavigateToHomeAction(navigation),
                NavigateToTripAction(host)
            )
        }
    }
}
