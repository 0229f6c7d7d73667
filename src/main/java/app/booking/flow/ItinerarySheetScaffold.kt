/*
 * Chooses which itinerary bottom sheet to compose from the current search state. Error,
 * SearchResult and FareSelection each start a one-shot effect with their own callback and pass the
 * sheet a StateCallbackInvoker built from a callback and the narrowed state. Loading shows only
 * the zone footer, and any other state composes nothing.
 */
package app.booking.flow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.LegFare
import app.ui.bottomsheet.Navigator

class ItinerarySheetScaffold(private val state: ItinerarySearchState, private val loader: StateDispatchAction, private val header: SearchHeaderState, private val content: OnRetryAction, private val actions: FooterAction, private val tabs: DividerAction, private val sideEffects: ItineraryZoneUpdater, private val banner: DismissCallback, private val map: SheetMapAction, private val filters: DismissCallbackLambda, private val legFareHandler: LegFareHandler, private val legFareLoader: SendEventLambda, private val stopHandler: StateDispatchAction, private val stopLoader: ItineraryListCallbacks, private val onItineraryClick: (Itinerary) -> Unit, private val routeLoader: RouteLoader, private val routeFooter: FooterAction, private val routeActions: RouteChangeAction, private val onLegFareClick: (LegFare) -> Unit, private val legFareState: ItineraryStateCallback, private val stopState: ItineraryStateCallback, private val stopFooter: ItineraryStateCallback) {
    @Composable
    operator fun invoke(dynamicSheetScope: Navigator) {
            val state = this.state
            when (state) {
                is ItinerarySearchState.Error -> {
                    // Keyed on Unit, so loader runs once when this branch enters composition, not
                    // on each recomposition; it launches again only after the state leaves Error
                    // and later returns to it.
                    LaunchedEffect(Unit) { loader() }
                    // Only the Error sheet receives the leg fare handler and the leg fare loader.
                    ItineraryBottomSheets.ItinerarySheet(dynamicSheetScope, state, StateCallbackInvoker(legFareState, state), header, content, actions, tabs, sideEffects, banner, map, filters, legFareHandler, legFareLoader)
                }
                is ItinerarySearchState.Loading -> {
                    // Loading registers no effect.
                    ItineraryBottomSheets.ZoneFooter(dynamicSheetScope)
                }
                is ItinerarySearchState.SearchResult -> {
                    // Same one-shot rule: stopHandler runs when a SearchResult first appears, and
                    // a new SearchResult instance alone does not restart it.
                    LaunchedEffect(Unit) { stopHandler() }
                    ItineraryBottomSheets.SearchResultsScreen(dynamicSheetScope, state, StateCallbackInvoker(stopState, state), stopLoader, onItineraryClick)
                }
                is ItinerarySearchState.FareSelection -> {
                    // routeLoader runs once per entry into FareSelection.
                    LaunchedEffect(Unit) { routeLoader() }
                    ItineraryBottomSheets.FareSelectionSheet(dynamicSheetScope, state, StateCallbackInvoker(stopFooter, state), routeFooter, routeActions, onLegFareClick)
                }
                else -> {
                    // Any other state renders nothing.
                }
            }
    }
}
