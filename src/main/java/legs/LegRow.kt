/*
 * Draws the starting row of one itinerary leg: an icon, the start address and the short start
 * time. For a transit leg with stops it can also show a tappable stop count that expands into the
 * stop names. The address first comes from the leg itself and is replaced once the address
 * provider returns a non-null one. The stop list is rebuilt only when the leg or the map items
 * change. The expanded flag survives recreation, starts collapsed for each new leg, and reports
 * every toggle to the caller.
 */
package legs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.R
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.stop.Stop
import app.theme.LocalAppColors
import java.text.DateFormat
import location.AddressProvider
import text.BodyText

/**
 * Where a leg starts and when; a transit leg with [showExtraInfo] lists, on a tap, the stops of [mapItems]
 * of its company zone.
 */
@Composable
fun LegRow(
    modifier: Modifier,
    addressProvider: AddressProvider,
    leg: ItineraryLeg,
    contentPadding: PaddingValues,
    iconType: LegIconType,
    showExtraInfo: Boolean,
    mapItems: List<*>,
    onStopsExpanded: () -> Unit,
    onStopsCollapsed: () -> Unit,
) {
    // Keyed on the leg so a new leg never briefly shows the previous leg's looked-up address.
    var address by remember(leg) { mutableStateOf(leg.from.address) }
    // Runs once per leg; a null result keeps the leg's own address, so a blank address stays
    // blank.
    LaunchedEffect(leg) { addressProvider.getAddress(leg.from)?.let { address = it } }
    // Remembered so the filter over every map item doesn't rerun on each recomposition.
    val stops = remember(leg, mapItems) { leg.stops(mapItems) }
    // Keyed on the leg, so switching legs collapses the list again.
    var expanded by rememberSaveable(leg) { mutableStateOf(false) }
    Column(modifier.padding(contentPadding)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            LegIcon(iconType, LocalAppColors.current.brand.primary)
            BodyText(address, Modifier.weight(1f).padding(start = 8.dp), maxLines = 2)
            BodyText(DateFormat.getTimeInstance(DateFormat.SHORT).format(leg.startTime), Modifier.width(56.dp).padding(start = 8.dp))
        }
        // For legs that aren't transit legs, stops is empty, so nothing below is drawn.
        if (showExtraInfo && stops.isNotEmpty()) {
            BodyText(
                stringResource(R.string.reserve_detail_stops, stops.size),
                Modifier.padding(start = 22.dp, top = 8.dp).clickable {
                    // The flag flips before the callback, so the callback sees the new state: a
                    // tap while collapsed sets expanded to true and calls onStopsExpanded.
                    expanded = !expanded
                    if (expanded) onStopsExpanded() else onStopsCollapsed()
                },
                color = LocalAppColors.current.textSecondary,
            )
            if (expanded) stops.forEach { BodyText(it.name, Modifier.padding(start = 22.dp, top = 4.dp)) }
        }
    }
}

/** The stops of [mapItems] served by a transit leg's company zone; none for other legs. */
private fun ItineraryLeg.stops(mapItems: List<*>): List<Stop> {
    if (this !is ItineraryLeg.TransitLeg) return emptyList()
    // Items that aren't Stop are skipped; a stop is kept only when its pelviNexId equals this
    // leg's pelviNex id.
    return mapItems.filterIsInstance<Stop>().filter { it.pelviNexId == pelviNex.id }
}
