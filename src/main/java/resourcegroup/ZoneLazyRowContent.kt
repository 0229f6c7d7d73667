/*
 * Fills a lazy row with zone chips. Zones whose id repeats an earlier one are dropped and logged
 * first. Then one item is added per remaining zone, keyed by its id. Each item is drawn by
 * ZoneListItemContent with the selected set and the selection callback.
 */
package resourcegroup

import androidx.compose.foundation.lazy.LazyListScope
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.pelviNex.PelviNexId
import logging.Logger
import java.util.ArrayList
import java.util.HashSet

class ZoneLazyRowContent(
    private val zones: List<PelviNex>,
    private val selectedZones: Set<PelviNex>,
    private val onSelect: OnZoneSelected,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Keeps the first zone for each id so that the row keys stay unique.
        val zoneIds = HashSet<PelviNexId>()
        // For example, zones A (id 1), B (id 2) and C (id 1) keep A and B, because add returns
        // false for C's id.
        ArrayList<PelviNex>().apply {
            zones.forEach { zone ->
                if (zoneIds.add(ZoneIdMapper(zone))) add(zone)
            }
        }.let { filteredZones ->
            if (filteredZones.size != zones.size) {
                // minus removes every element equal to a kept zone, so the message lists only
                // dropped zones that differ from all kept ones.
                Logger.instance
                    .log("Repeated items in LazyList: ${zones.minus(filteredZones.toSet())}")
            }

            // The item count is the filtered size, so the keys built from the ids stay unique,
            // which lazy lists require.
            filteredZones.size to filteredZones
        }
            .let { (size, data) ->
                scope.items(
                    size,
                    key = IndexedZoneKeyMapper(ZoneIdMapper, data),
                    contentType = IndexedNullContentType(NullKeyProvider, data),
                    itemContent = { index -> ZoneListItemContent(data, selectedZones, onSelect)(this, index) },
                )
            }
    }
}
