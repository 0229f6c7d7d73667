/*
 * Shows the services updates screen on the tab named in the back stack entry's arguments. Back
 * goes up, and a callback opens the search results route.
 */
package app.navigation.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.meep.common.models.servicesUpdates.ServicesUpdatesTab
import navigation.NavArgument
import navigation.NavigationController
import navigation.Routes
import servicesupdates.ServicesUpdatesScreen

internal class ServicesUpdatesRoute(
    private val navigation: NavigationController
) {

    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        with(animatedScope) {
            // valueOf throws IllegalArgumentException when the string names no ServicesUpdatesTab
            // constant. A missing argument instead gives a null tab.
            val selectedTab = backStackEntry.arguments
                ?.getString(NavArgument.SERVICES_UPDATES_TAB.key)
                ?.let { ServicesUpdatesTab.valueOf(it) }

            ServicesUpdatesScreen(
                selectedTab = selectedTab,
                onBackClick = navigation::up,
                onNavigateToSearchResults = { navigation.navigate(Routes.RouteDetails.SearchResults) }
            )
        }
    }
}
