package app.booking.flow

import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import app.meep.common.models.search.SearchInformation
import app.navigation.screens.CancelFunctionReference
import app.navigation.screens.PelviNexLegRoute
import app.navigation.screens.OpenCurrentLocationAction
import app.navigation.screens.UpFunctionReference2
import form.FormState

// Draws the search screen again with the captured arguments.
internal fun searchScreenWrapper(
    searchInformation: SearchInformation,
    activity: FragmentActivity,
    inputHandler: FormState,
    itineraryActions: CancelFunctionReference,
    stateActions: OpenCurrentLocationAction,
    routeActions: PelviNexLegRoute,
    searchState: UpFunctionReference2
): @Composable () -> Unit = {
    SearchScreen(searchInformation, activity, inputHandler, searchState, itineraryActions, routeActions, stateActions)
}
