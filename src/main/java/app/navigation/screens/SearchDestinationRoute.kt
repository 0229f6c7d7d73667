package app.navigation.screens

import androidx.compose.runtime.Composable
import app.meep.homesearch.HomeSearchContent
import form.FormState
import navigation.NavigationController

/** The body of [navigation.Routes.RouteHome.SearchDestination]: the home's route search, from where the user is. */
@Composable
fun SearchDestinationRoute(navigation: NavigationController, snackbarsHostState: FormState) {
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
    )
}
