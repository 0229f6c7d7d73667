package app.meep.homesearch

import androidx.compose.runtime.MutableState
import app.meep.domain.common.state.Resource
import kotlinx.coroutines.launch

/** The search field's back: closes the place search. */
internal class NetworkProvider(private val state: MutableState<SearchMode>) : () -> Unit {
    override fun invoke() {
        state.value = SearchMode.Idle
    }
}

/** The search field's typing: keeps [query] in the field's mode. */
internal class BuildDeviceProvider(
    private val target: SearchMode,
    private val viewModel: HomeSearchViewModel,
    private val state: MutableState<SearchMode>,
) : (String) -> Unit {
    override fun invoke(query: String) {
        state.value = when (target) {
            is SearchMode.OriginSearch -> target.copy(query = query)
            is SearchMode.DestinationSearch -> target.copy(query = query)
            SearchMode.Idle -> target
        }
    }
}

/** The search field's search: the first place found for the query becomes the origin or the destination, and the search closes. */
internal class PermissionsProvider(
    private val target: SearchMode,
    private val viewModel: HomeSearchViewModel,
    private val state: MutableState<SearchMode>,
) : (String) -> Unit {
    override fun invoke(query: String) {
        viewModel.ioCoroutineScope.launch {
            val place = (viewModel.searchPlaces(query) as? Resource.Success)?.data?.firstOrNull() ?: return@launch
            when (target) {
                is SearchMode.OriginSearch -> viewModel.setOrigin(place)
                is SearchMode.DestinationSearch -> viewModel.setDestination(place)
                SearchMode.Idle -> return@launch
            }
            state.value = SearchMode.Idle
        }
    }
}
