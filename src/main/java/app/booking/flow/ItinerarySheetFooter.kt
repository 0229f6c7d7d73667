package app.booking.flow

import app.ui.common.Separator
import app.ui.components.ActionButton
import app.ui.theme.AppSpacing
import app.ui.theme.LocalAppSpacing

class ItinerarySheetFooter(private val loadingState: ItinerarySearchState.SearchResult, private val onAction: FooterClickAction) : Function3<E.o_2, a0.l_2, Int, Unit> {
    override fun invoke(dynamicSheetScope: E.o_2, s: a0.l_2, num: Int) {
        val composer = s;
        // This is the same 81/16 test as ItinerarySheetMiddleContent, so both parts of the sheet
        // take the s.y() path together.
        if ((num and 81) == 16 && composer.t()) {
            composer.y();
        } else {
            Separator.line(0, 1, composer, null)
            val modifier: androidx.compose.ui.d_2 = androidx.compose.foundation.layout.r_2.f(androidx.compose.foundation.layout.u_2.a, (composer.i(LocalAppSpacing) as AppSpacing).bottom)
            val label = Q0.d_2.b(composer, 2131952746)
            // The button's loading flag is read from the SearchResult on each render, so it
            // follows state changes.
            val loading = this.loadingState.isLoading()
            ActionButton.button(modifier, label, onAction, null, false, loading, 0L, 0L, null, null, null, composer, 0, 0, 2008)
        }
    }
}
