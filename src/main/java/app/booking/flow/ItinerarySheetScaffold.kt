package app.booking.flow

import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.LegFare
import app.ui.bottomsheet.Navigator

/**
 * Picks one sheet per ItinerarySearchState subtype. Each constructor action reaches only the
 * branch that uses it.
 */
class ItinerarySheetScaffold(private val state: ItinerarySearchState, private val loader: StateDispatchAction, private val header: OnConfirmAction, private val content: OnRetryAction, private val actions: SheetActionsHandler, private val tabs: SheetTabsAction, private val sideEffects: ItineraryZoneUpdater, private val banner: DismissCallback, private val map: SheetMapAction, private val filters: DismissCallbackLambda, private val legFareHandler: LegFareHandler, private val legFareLoader: SendEventLambda, private val stopHandler: OnSearchResultHandler, private val stopLoader: ItineraryListCallbacks, private val onItineraryClick: (Itinerary) -> Unit, private val routeLoader: RouteLoader, private val routeFooter: RouteFooterAction, private val routeActions: RouteActions, private val onLegFareClick: (LegFare) -> Unit, private val legFareState: SheetStateCallback, private val stopState: OnDismissAction, private val stopFooter: OnActionClick) : Function3<Navigator, a0.l_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(dynamicSheetScope: Navigator, s: a0.l_2, num: Int) {
        var changed = num
        // Records whether the sheet scope changed when the caller did not pass that information.
        if ((changed and 0xe) == 0) {
            // Mask 0xe covers bits 1 to 3. The value 4 or 2 is written only when none of those
            // bits is set, so a value the caller passed is kept.
            changed = changed or if (s.K(dynamicSheetScope)) 4 else 2
        }
        // Mask 0x5b keeps bits 0, 1, 3, 4 and 6. Only the result 18 (bits 1 and 4), together with
        // s.t(), takes the s.y() path instead of rendering.
        if ((changed and 0x5b) == 18 && s.t()) {
            s.y()
        } else {
            val state = this.state
            val empty = a0.l_2.a_2.a
            // Every branch, including the unmatched one, opens with s.L under its own key and
            // closes with s.D. Keep these calls paired in each branch.
            when (state) {
                is ItinerarySearchState.Error -> {
                    s.L(-26246548)
                    s.L(968984979)
                    val loaderChanged = s.K(loader)
                    var effect = s.g()
                    // The effect is only recreated when its captured action changed.
                    if (loaderChanged || effect === empty) {
                        effect = StateDispatchEffect(loader, null)
                        s.E(effect)
                    }
                    s.D()
                    // An unchanged loader reuses the effect stored on an earlier pass, because a
                    // new one is built only when the check above fails.
                    a0.S_2.e(s, Unit, effect as Function2<Any?, Any?, Any?>)
                    // Only the scope bits are forwarded, with 0x40 added. For example, changed 4
                    // becomes 0x44.
                    ItineraryBottomSheets.ItinerarySheet(dynamicSheetScope, state, ItinerarySheetAction(legFareState, state), header, content, actions, tabs, sideEffects, banner, map, filters, legFareHandler, legFareLoader, s, (changed and 0xe) or 0x40, 0)
                    s.D()
                }
                is ItinerarySearchState.Loading -> {
                    s.L(969019730)
                    // Loading registers no effect and passes only the scope bits.
                    ItineraryBottomSheets.ZoneFooter(dynamicSheetScope, s, changed and 0xe)
                    s.D()
                }
                is ItinerarySearchState.SearchResult -> {
                    s.L(-25073570)
                    s.L(969023485)
                    val handlerChanged = s.K(stopHandler)
                    var effect = s.g()
                    if (handlerChanged || effect === empty) {
                        effect = SearchResultEffect(stopHandler, null)
                        s.E(effect)
                    }
                    s.D()
                    a0.S_2.e(s, Unit, effect as Function2<Any?, Any?, Any?>)
                    ItineraryBottomSheets.SearchResultsScreen(dynamicSheetScope, state, FooterClickAction(stopState, state), stopLoader, onItineraryClick, s, (changed and 0xe) or 0x40)
                    s.D()
                }
                is ItinerarySearchState.FareSelection -> {
                    s.L(-24600107)
                    s.L(969038684)
                    val routeLoaderChanged = s.K(routeLoader)
                    var effect = s.g()
                    if (routeLoaderChanged || effect === empty) {
                        effect = RouteLoadEffect(routeLoader, null)
                        s.E(effect)
                    }
                    s.D()
                    a0.S_2.e(s, Unit, effect as Function2<Any?, Any?, Any?>)
                    ItineraryBottomSheets.FareSelectionSheet(dynamicSheetScope, state, FareSelectionAction(stopFooter, state), routeFooter, routeActions, onLegFareClick, s, (changed and 0xe) or 0x40)
                    s.D()
                }
                else -> {
                    // Any other state still opens and closes a group, but renders nothing.
                    s.L(-24103797)
                    s.D()
                }
            }
        }
    }
}
