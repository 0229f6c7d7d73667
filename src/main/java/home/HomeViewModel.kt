package home

import actions.AppInfoRepository
import actions.InsertFavouritePlaceAction
import actions.ObserveCurrentCoordinateAtZoomAction
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import pelvinex.PelviNexConfigurationSelector
import stops.ObserveNearbyStopsAction

/**
 * The home's view model shared by the screens opened over it: they say while they track the user
 * (between resume and pause) and tell the home what happened there ([HomeEvent]).
 */
class HomeViewModel(
    private val appInfoRepository: AppInfoRepository,
    private val observeNearbyStopsAction: ObserveNearbyStopsAction,
    private val observeCurrentCoordinateAtZoomAction: ObserveCurrentCoordinateAtZoomAction,
    private val insertFavouritePlaceAction: InsertFavouritePlaceAction,
    private val pelviNexConfigurationSelector: PelviNexConfigurationSelector,
) : ViewModel() {
    private val mutableTracking = MutableStateFlow(false)
    val isTracking: StateFlow<Boolean> = mutableTracking.asStateFlow()

    private val mutableEvents = MutableSharedFlow<HomeEvent>(extraBufferCapacity = 8)
    val events: SharedFlow<HomeEvent> = mutableEvents.asSharedFlow()

    fun startTracking() {
        mutableTracking.value = true
    }

    fun stopTracking() {
        mutableTracking.value = false
    }

    fun onEvent(event: HomeEvent) {
        mutableEvents.tryEmit(event)
    }
}
