/*
 * Maps each target search UI state to the composable content that the animated container draws. It
 * forwards the handlers it was built with to that content. Only three state types produce content.
 */
package app.booking.flow

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.meep.common.models.search.SearchInformation
import app.navigation.screens.CancelFunctionReference
import app.navigation.screens.OpenCurrentLocationAction
import app.navigation.screens.UpFunctionReference2

// Content shown by the animated container for each screen state.
internal fun searchContentTransition(
    stateHolder: OpenCurrentLocationAction,
    actionHandler: UpFunctionReference2,
    itineraryHandler: ItineraryHandler,
    searchInformation: SearchInformation,
    routeActions: CancelFunctionReference,
    searchState: MutableState<SearchUiState>
): @Composable AnimatedContentScope.(SearchUiState) -> Unit = { targetState ->
    if (targetState is SearchUiState.MaskInfo) {
        // The reserve click action captures this MaskInfo state, so a click acts on the state that
        // was shown.
        ReserveSelectedContent(ReserveClickAction(itineraryHandler, targetState))
    } else {
        if (targetState is SearchUiState.TripScheduled) {
            TripScheduledContent(stateHolder, actionHandler)
        } else {
            // Error shows its description with a back callback built from the search information,
            // route actions, itinerary handler and search state. Any other state draws nothing.
            if (targetState is SearchUiState.Error) {
                ErrorContent(
                    targetState.description,
                    stateHolder,
                    SearchBackLambda(searchInformation, routeActions, itineraryHandler, searchState)
                )
            }
        }
    }
}
