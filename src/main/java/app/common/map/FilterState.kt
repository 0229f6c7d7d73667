package app.common.map

import app.meep.domain.models.pelviNex.TransportType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The transport types the map's resources are filtered by, shared by the filter grid and the home
 * map; empty shows every type.
 */
class FilterState {
    private val selected = MutableStateFlow<Set<TransportType>>(emptySet())

    val filters: StateFlow<Set<TransportType>> = selected.asStateFlow()

    fun select(types: Set<TransportType>) {
        selected.value = types
    }
}
