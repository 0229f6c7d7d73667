package app.booking.flow

import androidx.compose.foundation.layout.FillElement
import app.meep.domain.models.itinerary.Itinerary
import app.ui.text.TextComponent

class ItinerarySheetMiddleContent(private val itineraryList: ItinerarySearchState.SearchResult, private val listState: ItineraryListCallbacks, private val onItineraryClick: (Itinerary) -> Unit) : Function3<E.o_2, a0.l_2, Int, Unit> {
    override fun invoke(dynamicSheetScope: E.o_2, s: a0.l_2, num: Int) {
        val composer = s;
        // Mask 81 (0x51) keeps bits 0, 4 and 6. Only the result 16, together with s.t(), takes the
        // s.y() path instead of drawing.
        if ((num and 81) == 16 && composer.t()) {
            composer.y();
        } else {
            val fillWidth: FillElement = androidx.compose.foundation.layout.u_2.a
            TextComponent.text(Q0.d_2.b(composer, 2131952745), fillWidth, 0L, null, null, 0, composer, 48, 60);
            // The itineraries and flags come from the same SearchResult, so the list never mixes
            // two states.
            ItineraryList.ItineraryContent(null, null, this.itineraryList.itineraries, this.itineraryList.flags, this.listState, this.onItineraryClick, composer, 4608)
        }
    }
}
