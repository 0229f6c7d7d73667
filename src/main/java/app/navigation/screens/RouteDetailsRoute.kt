/*
 * Shows the route detail screen using arguments that an earlier screen left in the shared
 * SavedStateStore under routeDetailsArgs. Each of the screen's callbacks becomes a navigation
 * call. Callbacks that carry data first write it into the saved state under a fixed key and only
 * then navigate, so the value is already stored when the target route reads it.
 */
package app.navigation.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavBackStackEntry
import app.meep.domain.models.transit.RouteDetailArgs
import form.FormState
import journey.JourneyLeg
import navigation.NavigationController
import navigation.Routes
import navigation.SavedStateStore
import kotlinx.coroutines.CoroutineScope
import routedetail.RouteDetailScreen

internal class RouteDetailsRoute(
    private val scope: CoroutineScope,
    private val journeyLegs: List<JourneyLeg>,
    private val host: FragmentActivity,
    private val formState: FormState,
    private val navigation: NavigationController,
    private val savedState: SavedStateStore
) {

    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        with(animatedScope) {
            // The args are removed once and remembered, so they survive recompositions. A later
            // visit with no freshly stored args finds null.
            val routeDetailsArgs = remember {
                savedState.values.remove("routeDetailsArgs") as? RouteDetailArgs
            }
            // If the args are missing or are not a RouteDetailArgs, return leaves invoke without
            // drawing anything and without navigating away.
            RouteDetailScreen(
                routeDetailsArgs ?: return,
                scope,
                journeyLegs,
                host,
                formState,
                UpFunctionReference(navigation),
                OpenDestinationC { navigation.navigate(Routes.RouteHome.Home) },
                OpenDestinationD { navigation.navigate(Routes.RoutePelviNex.Reserve.Start) },
                OpenDestinationE { navigation.navigate(Routes.RouteMainMap.MainMap) },
                SearchDestinationSelected {
                    // The destination is stored before navigating so the search destination route
                    // can pick it up.
                    savedState.values["searchDestination"] = it
                    navigation.navigate(Routes.RouteHome.SearchDestination)
                },
                OpenDestinationH {
                    // searchInformation is the same key that SearchInformationRoute removes and
                    // reads, which is how the search reaches the results screen.
                    savedState.values["searchInformation"] = it
                    navigation.navigate(Routes.RouteDetails.SearchResults)
                },
                TimetableStopSelected { stopInfo, routeId ->
                    savedState.values["timetableStopInfo"] = stopInfo
                    // Both timetable values are stored before navigating, so the timetable route
                    // finds the stop and the route id together.
                    savedState.values["timetableSelectedRouteId"] = routeId
                    navigation.navigate(Routes.RouteHome.Timetable)
                }
            )
        }
    }
}
