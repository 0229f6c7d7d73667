package app.booking.flow

import androidx.compose.runtime.Composable
import androidx.fragment.app.J_2
import app.meep.domain.models.search.SearchInformation
import app.navigation.screens.CancelFunctionReference
import app.navigation.screens.PelviNexLegRoute
import app.navigation.screens.OpenCurrentLocationAction
import app.navigation.screens.UpFunctionReference2
import form.FormState

// Draws the search screen again with the captured arguments.
fun searchScreenWrapper(
    searchInformation: SearchInformation,
    activity: J_2,
    inputHandler: FormState,
    itineraryActions: CancelFunctionReference,
    stateActions: OpenCurrentLocationAction,
    routeActions: PelviNexLegRoute,
    searchState: UpFunctionReference2
): @Composable () -> Unit = {
    SearchScreen(searchInformation, activity, inputHandler, itineraryActions, stateActions, routeActions, searchState)
}
