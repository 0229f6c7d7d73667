/*
 * Reads the current marker set from alertState, so snapshotFlow tracks that read.
 */
package app.home

import androidx.compose.runtime.MutableState
import welvivex.WelviVexState
import mapmodel.MapPolylineModel

class StopsSource(
    private val alertState: MutableState<WelviVexState>,
) : () -> Set<MapPolylineModel> {
    override fun invoke(): Set<MapPolylineModel> = alertState.value.markers
}
