package stopselection

import app.meep.domain.models.stop.Stop
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter

/** The stops selected on a map (none, or the one selected last). */
class StopSelection {
    private val selected = MutableStateFlow<List<Stop>>(emptyList())
    val stops: StateFlow<List<Stop>> = selected

    fun select(stop: Stop) {
        selected.value = listOf(stop)
    }

    /** Runs [onDeselected] each time the selection becomes empty again. */
    suspend fun collectDeselection(onDeselected: () -> Unit) {
        selected.drop(1).filter { it.isEmpty() }.collect { onDeselected() }
    }
}
