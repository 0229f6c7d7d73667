/*
 * Lists an itinerary's legs as stacked blocks, each showing its start time with a mode label, its
 * from and to addresses, and an optional note. Notes in legsInfo are matched by the leg's start
 * time formatted as HH:mm.
 */
package app.ui.itinerary.legs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.R
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.searchresult.label
import app.theme.LocalAppSpacing
import icons.IconResolver
import java.text.SimpleDateFormat
import java.util.Locale
import text.BodyText
import text.TitleText

/** Each leg of an itinerary: when it starts, how it goes, from where to where; [legsInfo] adds a note by leg start. */
@Composable
fun ItineraryLegsList(modifier: Modifier = Modifier, iconLoader: IconResolver, legs: List<ItineraryLeg>, legsInfo: Map<String, Any>) {
    // Created anew on each recomposition; it uses the default locale and the default time zone.
    val time = SimpleDateFormat("HH:mm", Locale.getDefault())
    // The walk and car labels are read here because label takes them as plain strings.
    val walk = stringResource(R.string.home_search_walk)
    val car = stringResource(R.string.home_search_car)
    Column(modifier) {
        legs.forEach { leg ->
            Column(Modifier.padding(bottom = LocalAppSpacing.current.small)) {
                TitleText("${time.format(leg.startTime)}  ${leg.label(walk, car)}")
                BodyText("${leg.from.address} → ${leg.to.address}")
                // The lookup key is the HH:mm text, so two legs starting in the same minute show
                // the same note, and keys in any other format never match.
                legsInfo[time.format(leg.startTime)]?.let { BodyText(it.toString()) }
            }
        }
    }
}
