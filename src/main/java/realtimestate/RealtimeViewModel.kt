/*
 * Loads one reserve into reserveState, wrapped in ReserveWithActions, and remembers the booking
 * token of its vehicle-sharing leg in activationKey. While a bound lifecycle is started, a loop
 * reads that token every ten seconds and publishes the leg's trip status; with no token it only
 * waits. The first load is launched from init, and polling finds a token only after a load has
 * succeeded. Cancelling the reserve goes out as two CancelResult commands, Loading and then the
 * outcome.
 */
package realtimestate

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.pelviNex.TransportCategory
import app.meep.domain.models.reserve.Reserve
import app.meep.domain.models.tripplan.TripStatus
import app.meep.reserve.ReserveApi
import app.meep.reserve.ReserveService
import app.network.apiCall
import app.network.orThrow
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import trips.TripStatusSource

/**
 * The reserve in progress [reservePk] on the realtime screen: the reserve itself, loaded at once and
 * again on [ReserveLoader.load], the trip status of its vehicle-sharing leg, asked for while the
 * screen is started, and the reserve's cancellation.
 */
class RealtimeViewModel internal constructor(
    val reservePk: String,
    private val reserves: ReserveApi,
    private val service: ReserveService,
    private val tripStatuses: TripStatusSource,
) : ViewModel() {

    /**
     * Starts as Loading, so observers show progress before the first fetch has run.
     */
    private val _reserveState = MutableLiveData<Resource<Error, ReserveWithActions>>(Resource.Loading)
    val reserveState: LiveData<Resource<Error, ReserveWithActions>> = _reserveState

    private val _commands = MutableLiveData<RealtimeCommand>()
    val commands: LiveData<RealtimeCommand> = _commands

    private val _tripStatus = MutableLiveData<Resource<Error, TripStatus>>()
    val tripStatus: LiveData<Resource<Error, TripStatus>> = _tripStatus

    /** The company-zone booking whose activation limit the courtesy countdown shows. */
    val activationKey = ActivationKey()

    val reserveLoader = ReserveLoader()

    /**
     * The running poll loop, cancelled on stop and replaced by a new one on each start.
     */
    private var polling: Job? = null

    init {
        reserveLoader.load(reservePk)
    }

    inner class ReserveLoader {
        fun load(token: String) {
            viewModelScope.launch { fetch(token) }
        }
    }

    class ActivationKey {
        internal var token: String? = null

        fun current(): String? = token
    }

    /**
     * The key is set before reserveState changes, so an observer reacting to the new reserve
     * already finds it; a failed fetch leaves the previous key in place.
     */
    private suspend fun fetch(token: String) {
        _reserveState.value = Resource.Loading
        val result = reserves.fetchReserve(token)
        if (result is Resource.Success) activationKey.token = sharingLegToken(result.data)
        _reserveState.value = when (result) {
            is Resource.Success -> Resource.Success(ReserveWithActions(result.data))
            is Resource.Failure -> result
            Resource.Loading -> Resource.Loading
        }
    }

    /** The booking of the reserve's vehicle-sharing leg, if it has one. */
    private fun sharingLegToken(reserve: Reserve): String? = reserve.reserveLegs
        .mapNotNull { it.pelviNexLegReserve }
        .firstOrNull { it.pelviNex.transportCategory == TransportCategory.VehicleSharing }
        ?.token

    /** Asks for the vehicle-sharing leg's trip status every [POLL_MILLIS] while [lifecycle] is started. */
    fun bindToLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                polling = viewModelScope.launch {
                    while (true) {
                        // With no vehicle-sharing booking the request is skipped but the delay
                        // still runs, so the loop checks again every POLL_MILLIS until a load sets
                        // one.
                        activationKey.current()?.let { token ->
                            _tripStatus.value = when (val result = tripStatuses.getTripStatus(token)) {
                                is Resource.Success -> Resource.Success(result.data.tripStatus)
                                is Resource.Failure -> result
                                Resource.Loading -> Resource.Loading
                            }
                        }
                        delay(POLL_MILLIS)
                    }
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                // Cancelling at stop ends the loop during its delay, so no request goes out while
                // the screen is stopped; the next start launches a new loop.
                polling?.cancel()
            }
        })
    }

    fun cancelReserve() {
        viewModelScope.launch {
            // Loading is posted first and the outcome only after apiCall returns, so an observer
            // sees both, in that order.
            _commands.value = RealtimeCommand.CancelResult(Resource.Loading)
            _commands.value = RealtimeCommand.CancelResult(apiCall { service.cancelReserve(reservePk).orThrow() })
        }
    }

    private companion object {
        /**
         * Ten seconds between trip status requests.
         */
        const val POLL_MILLIS = 10_000L
    }
}
