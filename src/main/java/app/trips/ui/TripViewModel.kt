package app.trips.ui

import androidx.lifecycle.ViewModel
import app.common.common.model.PushNotification
import app.common.main.usecase.HandleTripStatusNotificationUseCase
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.reserve.Reserve
import app.meep.domain.models.reserve.ReservePageInfo
import app.meep.domain.models.reserve.ReserveStatus
import app.meep.reserve.ReserveApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The user's trips: those in progress, loaded from the backend, and the trip-status pushes.
 */
class TripViewModel(
    private val reserveApi: ReserveApi,
    private val handleTripStatusNotification: HandleTripStatusNotificationUseCase,
) : ViewModel() {

    private val _trips = MutableStateFlow<Resource<Error, List<Reserve>>>(Resource.Loading)
    val trips: StateFlow<Resource<Error, List<Reserve>>> = _trips

    suspend fun loadTrips() {
        _trips.value = Resource.Loading
        _trips.value = reserveApi.getReserves(ReserveStatus.IN_PROGRESS, pageInfo = ReservePageInfo(0, PAGE_SIZE))
    }

    fun handleNotification(pushNotification: PushNotification) {
        handleTripStatusNotification(pushNotification)
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
