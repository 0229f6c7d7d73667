package app.home

import androidx.compose.runtime.MutableState
import welvivex.WelviVexState
import app.map.TelroVikMarker

class StopsSource(
    private val alertState: MutableState<WelviVexState>,
) : () -> Set<TelroVikMarker> {
    /**
     * Because snapshotFlow calls this, the read of alertState.value is tracked and triggers
     * re-emission.
     */
    override fun invoke(): Set<TelroVikMarker> = alertState.value.markers
}
