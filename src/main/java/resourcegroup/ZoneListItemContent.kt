/*
 * Draws one zone chip for a lazy row position. The chip is marked selected when the selected set
 * contains that zone, and its click is wired to the zone selection.
 */
package resourcegroup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.meep.domain.models.pelviNex.PelviNex
import zonechip.ZoneItem

class ZoneListItemContent(
    private val zones: ArrayList<PelviNex>,
    private val selectedZones: Set<PelviNex>,
    private val onSelect: OnZoneSelected,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val pelviNex = zones[index]
        val isSelected = selectedZones.contains(pelviNex)

        // The close button is hidden only when this zone is the sole selected one; for example,
        // selected with a set of size 1 gives false, while unselected zones always show it. Kind 0
        // makes the click call onSelect with this zone.
        ZoneItem(
            modifier = null,
            zone = pelviNex,
            isSelected = isSelected,
            showCloseButton = !isSelected || selectedZones.size > 1,
            onClick = ZoneSelectionAction(0, pelviNex, onSelect),
        )
    }
}
