/*
 * Shows a search's itineraries as a column of tappable rows. ItineraryContent walks the list in
 * order, reports each itinerary through onShown and looks up its flag by uiid, then ItineraryRow
 * lays out its times, legs and fare.
 */
package app.booking.flow

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.meep.domain.models.fares.PriceUI
import app.meep.domain.models.itinerary.Itinerary
import app.theme.LocalAppSpacing
import app.ui.fares.PriceLabel
import java.text.SimpleDateFormat
import java.util.Locale
import text.BodyText
import text.TitleText

/** Told when an itinerary of the list is shown to the user. */
typealias ItineraryListCallbacks = (Itinerary) -> Unit

/** The itineraries of a search, each with its times, legs, price and how it stands out. */
object ItineraryList {
    @Composable
    fun ItineraryContent(
        modifier: Modifier?,
        title: String?,
        itineraries: List<Itinerary>,
        flags: Map<String, ItineraryFlag>,
        onShown: ItineraryListCallbacks,
        onItineraryClick: (Itinerary) -> Unit,
    ) {
        // With no modifier the column fills the width; with no title no title line is drawn.
        Column(modifier ?: Modifier.fillMaxWidth()) {
            if (title != null) TitleText(title)
            // The effect is keyed by uiid, so recomposing the same itinerary does not call onShown
            // again.
            itineraries.forEach { itinerary ->
                LaunchedEffect(itinerary.uiid) { onShown(itinerary) }
                // A uiid missing from flags gives null, and the row then shows no flag line.
                ItineraryRow(itinerary, flags[itinerary.uiid], onItineraryClick)
            }
        }
    }

    @Composable
    private fun ItineraryRow(itinerary: Itinerary, flag: ItineraryFlag?, onClick: (Itinerary) -> Unit) {
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        Column(
            Modifier
                .fillMaxWidth()
                .clickable { onClick(itinerary) }
                .padding(vertical = LocalAppSpacing.current.small),
        ) {
            // Other and null both draw nothing.
            when (flag) {
                ItineraryFlag.Best -> BodyText(stringResource(R.string.itinsheet_flag_best))
                ItineraryFlag.Greenest -> BodyText(stringResource(R.string.itinsheet_flag_greenest))
                else -> Unit
            }
            // Integer division truncates, e.g. a duration of 3599 gives 59 min.
            TitleText("${format.format(itinerary.startTime)} – ${format.format(itinerary.endTime)} · ${itinerary.duration / 60} min")
            // Each leg's class name loses a trailing "Leg", so a class named WalkLeg shows as
            // Walk.
            BodyText(itinerary.legs.joinToString(" › ") { it.javaClass.simpleName.removeSuffix("Leg") })
            PriceLabel(PriceUI(itinerary.itineraryFare))
        }
    }
}
