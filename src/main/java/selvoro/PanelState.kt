package selvoro

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.meep.data.transit.TransitInfoRequestProvider
import app.meep.data.transit.TransitRepository
import app.meep.domain.common.state.Resource
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.pelviNex.PelviNexId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds the stop sheet's state and polls the shown stop's departures every [pollIntervalMs] on
 * [ioCoroutineScope]. A failed request ends the polling ([job] is then no longer active) and is
 * kept in [loadResult] until a refresh starts it again.
 */
class PanelState(
    private val repository: TransitRepository,
    private val requestProvider: TransitInfoRequestProvider,
    private val pollIntervalMs: Long = POLL_INTERVAL_MS,
) {
    val state: MutableState<SelvoRoState> = mutableStateOf(SelvoRoState())
    val loadResult: MutableState<LoadResult?> = mutableStateOf(null)

    /** The company zone of the stop shown. */
    val czState: MutableState<PelviNex?> = mutableStateOf(null)

    var currentResourceId: String? = null
    var currentPelviNexId: PelviNexId? = null

    val ioCoroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The polling of the departures, once started. */
    var job: Job? = null
        private set

    fun updateState(reducer: (SelvoRoState) -> SelvoRoState) {
        synchronized(this) {
            state.value = reducer(state.value)
            czState.value = state.value.transit?.pelviNex
        }
    }

    /**
     * (Re)starts polling the departures of the stop shown; [pelviNexId] names the company zone
     * asked for, the stop's own when null. [showLoading] marks the times as loading meanwhile.
     */
    fun refreshStopDetails(pelviNexId: String? = null, showLoading: Boolean = true) {
        val stopId = currentResourceId ?: return
        if (pelviNexId != null) currentPelviNexId = PelviNexId(pelviNexId)
        job?.cancel()
        if (showLoading) updateState { it.copy(isLoading = true) }
        job = ioCoroutineScope.launch {
            while (true) {
                var failed = false
                repository.fetch(requestProvider.get(), stopId).collect { result ->
                    when (result) {
                        is Resource.Success -> {
                            updateState { it.copy(stopTimes = result.data.times, isLoading = false) }
                            loadResult.value = LoadResult.Success(result.data)
                        }
                        is Resource.Failure -> {
                            failed = true
                            updateState { it.copy(isLoading = false) }
                            loadResult.value = LoadResult.Failure(result.error)
                        }
                        Resource.Loading -> Unit
                    }
                }
                if (failed) break
                delay(pollIntervalMs)
            }
        }
    }

    /** Stops polling for good. */
    fun clear() = ioCoroutineScope.cancel()

    companion object {
        const val POLL_INTERVAL_MS = 30_000L
    }
}
