package app.navigation.screens

import androidx.compose.runtime.Composable
import app.meep.homesearch.HomeSearchContent
import form.FormState
import navigation.NavigationController
import navigation.Routes
import navigation.SavedStateStore
import org.koin.compose.koinInject
import repositories.ItineraryRepository

/** The body of [navigation.Routes.RouteHome.SearchDestination]: the home's route search, from where the user is. */
@Composable
fun SearchDestinationRoute(navigation: NavigationController, snackbarsHostState: FormState, savedState: SavedStateStore) {
    val itineraries: ItineraryRepository = koinInject()
    HomeSearchContent(
        isLoading = false,
        showSnackbar = false,
        snackbarsHostState = snackbarsHostState,
        origin = null,
        destination = null,
        flight = null,
        isArrivalEnabled = true,
        onBack = navigation::up,
        onOriginClick = {},
        onDestinationClick = {},
        onDateTimeChange = { _, _ -> },
        onTabSelect = {},
        onSearchFieldsUpdate = { _, _, _ -> },
        onSearch = {},
        // A result opens its itinerary, kept by id for the detail, from where the search started.
        onResultClick = { result ->
            itineraries.save(listOf(result.itinerary))
            savedState.values["searchOrigin"] = result.itinerary.from.coordinate
            navigation.navigate(Routes.RouteDetails.Itinerary, listOf(result.id))
        },
    )
}
