package app.meep.homesearch

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import app.meep.domain.common.state.Error
import app.meep.domain.models.Place
import app.meep.domain.models.coordinate.Coordinate
import app.ui.datetime.Weekday
import searchresults.SearchResultGroups
import java.time.OffsetDateTime

/** What the screen shows over its fields: nothing, or the search of a place for the origin or the destination. */
enum class HomeSearchScreenState { Search, OriginSearch, DestinationSearch }

/** Keeps the screen state by its name. */
val HomeSearchScreenStateSaver: Saver<MutableState<HomeSearchScreenState>, String> = Saver(
    save = { it.value.name },
    restore = { mutableStateOf(HomeSearchScreenState.valueOf(it)) },
)

/** A modal over the screen. */
sealed class HomeSearchModalState {
    data object Hidden : HomeSearchModalState()
}

/** The routes found for the places and time of the fields, grouped; [error] is the last search's failure. */
data class SearchResultsState(
    val groups: SearchResultGroups? = null,
    val isLoading: Boolean = false,
    val error: Error? = null,
)

/** The reservation of a result chosen on the screen. */
class ReserveUiState

/** What the screen tells its host, each to one of [HomeSearchContent]'s callbacks. */
sealed class HomeSearchAction {
    data class OpenOrigin(val coordinate: Coordinate) : HomeSearchAction()
    data class OpenDestination(val coordinate: Coordinate?) : HomeSearchAction()
    data class FieldsUpdated(val origin: Place?, val destination: Place?, val dateTime: OffsetDateTime) : HomeSearchAction()
    data class DateTimeChanged(val weekday: Weekday, val dateTime: OffsetDateTime) : HomeSearchAction()
    data class TabSelected(val weekday: Weekday) : HomeSearchAction()
    data class Search(val destination: Place) : HomeSearchAction()
}

/** The place search of one field, with the text typed so far. */
sealed class SearchMode {
    open val query: String get() = ""
    data object Idle : SearchMode()
    data class OriginSearch(override val query: String = "") : SearchMode()
    data class DestinationSearch(override val query: String = "") : SearchMode()
}

/** Hands [effect] to the host's callback for it. */
fun handleHomeSearchEffect(
    effect: HomeSearchAction,
    onOriginClick: (Coordinate) -> Unit,
    onDestinationClick: (Coordinate?) -> Unit,
    onSearchFieldsUpdate: (Place?, Place?, OffsetDateTime) -> Unit,
    onDateTimeChange: (Weekday, OffsetDateTime) -> Unit,
    onTabSelect: (Weekday) -> Unit,
    onSearch: (Place) -> Unit,
) = when (effect) {
    is HomeSearchAction.OpenOrigin -> onOriginClick(effect.coordinate)
    is HomeSearchAction.OpenDestination -> onDestinationClick(effect.coordinate)
    is HomeSearchAction.FieldsUpdated -> onSearchFieldsUpdate(effect.origin, effect.destination, effect.dateTime)
    is HomeSearchAction.DateTimeChanged -> onDateTimeChange(effect.weekday, effect.dateTime)
    is HomeSearchAction.TabSelected -> onTabSelect(effect.weekday)
    is HomeSearchAction.Search -> onSearch(effect.destination)
}

/** The filters sheet shows while the command is [ErrorCommand]; [CoordinateCommand] hides it. */
sealed class TripCommand {
    data object CoordinateCommand : TripCommand()
    data object ErrorCommand : TripCommand()
}
