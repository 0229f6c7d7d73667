package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.SessionRepository
import app.meep.common.models.pagination.PageView
import app.meep.domain.common.state.Resource
import app.meep.domain.models.reserve.Reserve
import app.meep.domain.models.reserve.ReservePageInfo
import app.meep.domain.models.reserve.ReserveStatus
import app.meep.domain.models.reserve.isSinglePage
import app.meep.domain.models.transactionhistory.DateRange
import app.meep.domain.models.transactionhistory.startDate
import app.meep.reserve.ReserveApi
import destinations.JourneyDestination
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The fragment trip history: the signed-in user's trips of one status (in progress, or past within
 * a date range), past ones page by page; the filter buttons step through the choices.
 */
class TripHistoryViewModel(
    private val reserveApi: ReserveApi,
    private val sessions: SessionRepository,
) : ViewModel() {

    data class Range(val status: ReserveStatus, val range: DateRange)

    sealed class Event {
        data class OpenOngoingRide(val rideUid: String) : Event()
        data class OpenJourneyDetail(val data: JourneyDestination) : Event()
        data object Error : Event()
    }

    sealed class State {
        data object Idle : State()
        data class Content(val result: Resource<app.meep.domain.common.state.Error, PageView<Reserve>>) : State()
        data object NotLogged : State()
    }

    /** The trips loaded so far for [selectedRange], and the next page to ask for. */
    class PageCache {
        val reserves = mutableListOf<Reserve>()
        var nextPage = 0
    }

    val pageCache = PageCache()

    var selectedRange = Range(ReserveStatus.IN_PROGRESS, DateRange.ALL)
        private set

    val filter = MutableLiveData(selectedRange)
    val events = MutableLiveData<Event>()

    private val _state = MutableStateFlow<State>(State.Idle)
    val state: StateFlow<State> = _state.asStateFlow()

    private var loading: Job? = null

    /** Shows the next status: in progress, then past. */
    fun onStatusFilterClicked() = select(
        selectedRange.copy(status = if (selectedRange.status == ReserveStatus.IN_PROGRESS) ReserveStatus.PAST else ReserveStatus.IN_PROGRESS),
    )

    /** Shows past trips of the next date range, from today to all of them and round again. */
    fun onDateFilterClicked() {
        val ranges = DateRange.entries
        select(selectedRange.copy(range = ranges[(ranges.indexOf(selectedRange.range) + 1) % ranges.size]))
    }

    private fun select(range: Range) {
        selectedRange = range
        filter.value = range
        loading?.cancel()
        pageCache.reserves.clear()
        pageCache.nextPage = 0
        loadPage()
    }

    /** Loads the next page of past trips, or all trips in progress again; signed out, asks to sign in. */
    fun loadPage() {
        if (loading?.isActive == true) return
        if (sessions.session.value == null) {
            _state.value = State.NotLogged
            return
        }
        val range = selectedRange
        val single = range.status.isSinglePage
        val page = if (single) 0 else pageCache.nextPage
        _state.value = State.Content(Resource.Loading)
        loading = viewModelScope.launch {
            val result = reserveApi.getReserves(
                range.status,
                startDate = if (range.status == ReserveStatus.PAST) range.range.startDate() else null,
                pageInfo = ReservePageInfo(page, if (single) SINGLE_PAGE_SIZE else PAGE_SIZE),
            )
            _state.value = State.Content(
                when (result) {
                    is Resource.Success -> {
                        if (page == 0) pageCache.reserves.clear()
                        pageCache.reserves += result.data
                        pageCache.nextPage = page + 1
                        Resource.Success(PageView(pageCache.reserves.toList(), page == 0, !single && result.data.size == PAGE_SIZE))
                    }
                    is Resource.Failure -> result
                    Resource.Loading -> Resource.Loading
                },
            )
        }
    }

    /** A trip in progress: its ticket when it has one, else the trip. */
    suspend fun openOngoingReserve(reserve: Reserve) {
        val hasTicket = reserve.reserveLegs.any { it.pelviNexLegReserve?.travelTicket != null }
        events.value = if (hasTicket) Event.OpenJourneyDetail(JourneyDestination.Detail(reserve)) else Event.OpenOngoingRide(reserve.token)
    }

    private companion object {
        const val PAGE_SIZE = 10
        const val SINGLE_PAGE_SIZE = 100
    }
}
