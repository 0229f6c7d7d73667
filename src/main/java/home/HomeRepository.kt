package home

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** What the home keeps of the trip in progress: how many legs it has. */
class HomeRepository {
    private val _legCount = MutableStateFlow(0)
    val legCount: StateFlow<Int> = _legCount.asStateFlow()

    fun updateLegCount(count: Int) {
        _legCount.value = count
    }
}
