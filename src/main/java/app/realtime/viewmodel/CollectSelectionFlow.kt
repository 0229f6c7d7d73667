/*
 * Turns the pager's current page into a flow with snapshotFlow. For each emitted index, it passes
 * onLegSelect the index, the held reserve's leg at that index and the source entry at that index.
 */
package app.realtime.viewmodel

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.meep.domain.models.reserve.ReserveLegWithActions
import app.meep.domain.models.reserve.ReserveWithActions

// Notifies the selection callback every time the observed page index changes.
internal suspend fun CollectSelectionFlow(
    source: PagerState,
    onLegSelect: (Int, ReserveLegWithActions?, Any?) -> Unit,
    sourceState: MutableState<List<Any?>>,
    legsState: MutableState<ReserveWithActions?>
) {
    snapshotFlow { source.currentPage }.collect { selectedIndex ->
        if (sourceState.value.isEmpty()) return@collect
        onLegSelect(
            selectedIndex,
            legsState.value?.getLeg(selectedIndex),
            sourceState.value[selectedIndex]
        )
    }
}
