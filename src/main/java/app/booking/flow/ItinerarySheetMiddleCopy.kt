/*
 * Re-runs ItineraryBottomSheets.SearchResultsScreen with the captured navigator, result, footer
 * action, list callbacks and click handler, forwarding the first argument together with the stored
 * flags ORed with 1.
 */
package app.booking.flow

import app.meep.domain.models.itinerary.Itinerary
import app.ui.bottomsheet.Navigator

class ItinerarySheetMiddleCopy(private val sheetScope: Navigator, private val itineraryList: ItinerarySearchState.SearchResult, private val footer: FooterClickAction, private val listState: ItineraryListCallbacks, private val onItineraryClick: (Itinerary) -> Unit, private val changedFlags: Int) : Function2<a0.l_2, Int, Unit> {
    override fun invoke(s: a0.l_2, num: Int) {
        val composer = s
        val changed = a0.S0_2.a(this.changedFlags or 1)
        ItineraryBottomSheets.SearchResultsScreen(this.sheetScope, this.itineraryList, this.footer, this.listState, this.onItineraryClick, composer, changed)
    }
}
