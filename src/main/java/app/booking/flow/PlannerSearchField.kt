package app.booking.flow

import androidx.compose.runtime.MutableState
import app.meep.domain.models.MeepResource
import app.meep.domain.models.Place

/** Which place the planner's search field is for. */
enum class SearchScreen { Origin, Destination }

/** The text the search field starts from: the place the state has picked for it, if any. */
val SearchScreenState.label: String
    get() = when (this) {
        is MapUiState.IdleMapState -> origin?.address.orEmpty()
        is MapUiState.SelectedPlaceMapState -> destination?.address ?: place.address
        is MapUiState.Searching -> form.destination?.address ?: form.place.address
        is MapUiState.SearchResult -> destinationPlace.address
        is MapUiState.Confirmation -> results.destinationPlace.address
        else -> ""
    }

/** The planner's pick of a place found from a map resource. */
fun PlaceSelectedWithItemLambda(viewModel: PlannerViewModel, searchState: MutableState<SearchScreenState>): (MeepResource.Item, Place) -> Unit =
    { _, place -> viewModel.onPlaceSelected(place, false, null) }

/** The planner's pick of a place typed into the search field. */
fun PlaceSelectedLambda(viewModel: PlannerViewModel, searchState: MutableState<SearchScreenState>): (Place) -> Unit =
    { place -> viewModel.onPlaceSelected(place, false, null) }
