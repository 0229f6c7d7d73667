package base

import appconfig.Config
import app.meep.domain.models.coordinate.Coordinate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import map.MapUiState

/** Where a screen's map opens. */
data class MapConfig(val center: Coordinate)

fun Config.mapConfig() = MapConfig(defaultCoordinate)

/**
 * A [BaseStateViewModel] of a screen with a map: besides its state [S] and commands [C] it keeps
 * the map's state (camera, markers, routes), which opens on [mapConfig] at [zoom].
 */
abstract class BaseViewModel<S, C>(
    mapConfig: MapConfig,
    zoom: Float,
    initialState: S,
) : BaseStateViewModel<S, C>(initialState = initialState) {
    private val mutableMapState = MutableStateFlow(MapUiState(center = mapConfig.center, zoom = zoom))
    val mapState: StateFlow<MapUiState> = mutableMapState.asStateFlow()
    val mapStateFlow: Flow<MapUiState> get() = mapState

    fun updateMapState(reducer: (MapUiState) -> MapUiState) = mutableMapState.update(reducer)
}
