package viewmodel

import app.meep.domain.models.coordinate.Coordinate
import base.BaseStateViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import places.PlacesUiState

/** Where a screen's map camera is to be: no [position] until the screen has one, at [zoom]. */
data class MapResultState(val position: Coordinate?, val zoom: Float)

/** A [BaseStateViewModel] of a screen over a map: its camera in [resultState], what it draws in [placesState]. */
abstract class ViewModel<S, C>(dispatcher: CoroutineDispatcher, zoom: Float, initialState: S) :
    BaseStateViewModel<S, C>(dispatcher, initialState) {
    private val mutableResultState = MutableStateFlow(MapResultState(null, zoom))
    val resultState: StateFlow<MapResultState> = mutableResultState.asStateFlow()

    private val mutablePlacesState = MutableStateFlow(PlacesUiState())
    val placesState: StateFlow<PlacesUiState> = mutablePlacesState.asStateFlow()

    fun updatePlacesState(reducer: (PlacesUiState) -> PlacesUiState) = mutablePlacesState.update(reducer)

    fun update(reducer: (PlacesUiState) -> PlacesUiState) = updatePlacesState(reducer)
}
