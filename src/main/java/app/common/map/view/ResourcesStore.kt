package app.common.map.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.map.FilterState
import app.meep.data.resources.MapResourcesRepository
import app.meep.domain.common.state.Resource
import app.meep.domain.models.pelviNex.TransportFilterCategory
import app.meep.domain.models.pelviNex.TransportType
import kotlinx.coroutines.launch

/** A transport type of the filter grid, checked when the map shows it. */
data class FilterItem(val type: TransportType, val isChecked: Boolean)

/** A header of the filter grid and the types under it. */
data class FilterSection(val category: TransportFilterCategory, val items: List<FilterItem>)

/** What the filter grid asks of its screen. */
sealed interface FilterEvent {
    data object Close : FilterEvent
}

/**
 * The filter grid: the transport types the company zones offer, under their category, checked as
 * [FilterState] holds them; applying hands the checked ones to [FilterState] (none checked shows
 * every type).
 */
class ResourcesStore(
    private val repository: MapResourcesRepository,
    private val filterState: FilterState,
) : ViewModel() {
    private val mutableResources = MutableLiveData<List<FilterSection>>()
    val resources: LiveData<List<FilterSection>> = mutableResources

    private val mutableUiEvents = MutableLiveData<FilterEvent>()
    val uiEvents: LiveData<FilterEvent> = mutableUiEvents

    private var types: Set<TransportType> = emptySet()
    private var checked: Set<TransportType> = filterState.filters.value

    init {
        viewModelScope.launch {
            val result = repository.getTransportTypes()
            types = (result as? Resource.Success)?.data.orEmpty()
            publish()
        }
    }

    fun toggle(type: TransportType) {
        checked = if (type in checked) checked - type else checked + type
        publish()
    }

    fun apply() {
        filterState.select(checked)
        mutableUiEvents.value = FilterEvent.Close
    }

    fun close() {
        mutableUiEvents.value = FilterEvent.Close
    }

    private fun publish() {
        mutableResources.value = types.groupBy { it.category() }.toSortedMap().map { (category, inCategory) ->
            FilterSection(category, inCategory.map { FilterItem(it, it in checked) })
        }
    }

    private fun TransportType.category(): TransportFilterCategory = when (this) {
        TransportType.Transit, TransportType.Shuttle -> TransportFilterCategory.Transit
        TransportType.BicycleSharing, TransportType.VehicleSharing -> TransportFilterCategory.VehicleSharing
        TransportType.Taxi -> TransportFilterCategory.Taxi
        TransportType.OnDemand -> TransportFilterCategory.OnDemand
        TransportType.Parking -> TransportFilterCategory.CarPark
        TransportType.ChargingPoint, TransportType.GeneralServices -> TransportFilterCategory.Unknown
    }
}
