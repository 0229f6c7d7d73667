package app.booking.flow

import java.util.concurrent.ConcurrentLinkedDeque
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import map.MapUiState as MapState

/** A step of the booking search as it was: its state and what its map showed. */
data class SearchSnapshot(val state: MapUiState, val map: MapState)

/** The booking search's earlier steps, latest on top; [depth] is how many of them the screen can go back to. */
class SearchStateStack {
    private val snapshots = ConcurrentLinkedDeque<SearchSnapshot>()
    private val mutableDepth = MutableStateFlow(0)
    val depth: StateFlow<Int> = mutableDepth.asStateFlow()

    fun push(snapshot: SearchSnapshot) = snapshots.push(snapshot)

    fun pop(): SearchSnapshot? = snapshots.pollFirst()

    /** Publishes the number of steps kept in [depth]. */
    fun publish() {
        mutableDepth.value = snapshots.size
    }
}
