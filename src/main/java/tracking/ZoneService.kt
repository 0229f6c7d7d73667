package tracking

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The company zone the user picked to ride with, among those offered. */
class ZoneService {
    data class Selection(val pelviNexId: String, val offeredIds: List<String>)

    private val mutableSelection = MutableStateFlow<Selection?>(null)
    val selection: StateFlow<Selection?> = mutableSelection.asStateFlow()

    fun updateSelectedZone(pelviNexId: String, offeredIds: List<String>) {
        mutableSelection.value = Selection(pelviNexId, offeredIds)
    }
}
