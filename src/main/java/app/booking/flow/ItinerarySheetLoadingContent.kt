/*
 * Invokes LegDetailsSheets.OtherLegDetails with the captured state and callbacks, forwarding the
 * first argument and the stored flags ORed with 1.
 */
package app.booking.flow

class ItinerarySheetLoadingContent(private val itineraryState: SearchState.SearchResult, private val onRetry: TripViewModel, private val onDismiss: LegDetailsDismissAction, private val changedFlags: Int) : Function2<a0.l_2, Int, Unit> {
    override fun invoke(s: a0.l_2, num: Int) {
        LegDetailsSheets.OtherLegDetails(this.itineraryState, this.onRetry, this.onDismiss, s, a0.S0_2.a(this.changedFlags or 1));
    }
}
