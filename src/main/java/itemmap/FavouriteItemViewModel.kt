/*
 * Map view model that starts centred on the item's position, or on the configured default
 * coordinate when the item is null, and loads a marker for a single transit stop. Init launches
 * two coroutines: one on viewModelScope turns stop deselection into an Idle command, and one on
 * the IO scope observes the stop in the repository. Each successful transit emission builds a
 * marker, selects the stop in the shared selection, then publishes the marker through markers for
 * the UI to read.
 */
package itemmap

import androidx.lifecycle.viewModelScope
import app.meep.domain.common.state.collectLatestSuccess
import app.meep.domain.models.MeepResource
import appconfig.Config
import base.BaseViewModel
import base.MapConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import location.LocationProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import mapmodel.MapMarkerModel
import mapmodel.SetSaveUseCase
import mapmodel.createMarker
import notifications.Notifications
import stops.StopRepository
import stopselection.StopSelection

/**
 * Map view model for a favourite item. It centres the map on the item and, for transit
 * stops, loads the stop marker, selects the stop and shows the marker on the map.
 */
class FavouriteItemViewModel(
    item: MeepResource.Item?,
    coordinateBounds: Config,
    val mapStopLoader: SetSaveUseCase,
    val resourceStore: Notifications,
    val commandProcessor: StopSelection,
    val locationManager: LocationProvider,
    val stopRepository: StopRepository
) : BaseViewModel<Unit, FavouritesCommand>(
    MapConfig(item?.position ?: coordinateBounds.defaultCoordinate),
    16f,
    Unit
) {

    /**
     * Exposes the selection's stop list directly, so it reflects the select calls made below.
     */
    val stops = commandProcessor.stops

    private val stopMarkers = MutableStateFlow<List<MapMarkerModel>>(emptyList())

    /** The item's stop marker, once loaded. */
    val markers: StateFlow<List<MapMarkerModel>> = stopMarkers

    init {
        viewModelScope.launch {
            commandProcessor.collectDeselection { emitCommand(FavouritesCommand.Idle) }
        }

        ioCoroutineScope.launch {
            // Null or non-Single items skip loading entirely, so markers stays empty.
            if (item is MeepResource.Item.Single) {
                val stopId = item.id
                val pelviNexId = item.pelviNex.id

                stopRepository.observeStop(pelviNexId, stopId)
                    .collectLatestSuccess { resource ->

                        when (resource) {
                            is MeepResource.Item.Single.Transit -> {
                                val domainModel = mapStopLoader.createMarker(resource, resource)
                                commandProcessor.select(resource.toStop())

                                withContext(Dispatchers.Main) {
                                    // Replaces rather than appends, so a later emission still
                                    // leaves exactly one marker.
                                    stopMarkers.value = listOf(domainModel)
                                }
                            }
                            else -> Unit
                        }

                    }
            }
        }
    }


}
