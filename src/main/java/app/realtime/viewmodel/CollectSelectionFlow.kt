package app.realtime.viewmodel

import a0.u0_2
import a0.v1_2
import app.meep.domain.models.reserve.ReserveLegWithActions
import app.meep.domain.models.reserve.ReserveWithActions
import J.Z_2

// Notifies the selection callback every time the observed page index changes.
internal suspend fun CollectSelectionFlow(
    source: Z_2,
    onLegSelect: (Int, ReserveLegWithActions?, Any?) -> Unit,
    sourceState: u0_2<List<Any?>>,
    legsState: u0_2<ReserveWithActions?>
) {
    // Both lists are read when each index arrives, so the callback sees their latest values.
    v1_2.m { source.j() }.collect { selectedIndex ->
        if (sourceState.value.isEmpty()) return@collect
        onLegSelect(
            selectedIndex,
            legsState.value?.getLeg(selectedIndex),
            sourceState.value[selectedIndex]
        )
    }
}
