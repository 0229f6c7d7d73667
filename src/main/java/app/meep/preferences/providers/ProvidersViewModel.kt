/*
 * Loads the providers from the repository and exposes them as a state flow of Resource, which
 * starts at Loading. load awaits the repository and, on success, flattens the providers into
 * header and item rows; a failure passes its error through unchanged. Action tells apart
 * connecting a tapped provider's account on the web, by id, or natively, with the provider itself.
 */
package app.meep.preferences.providers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.meep.common.ext.Event
import app.meep.common.ui.ListRow
import app.meep.data.providers.ProviderRepository
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.pelviNex.TransportFilterCategory
import app.meep.domain.models.provider.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The providers with the user's sign-up status at each, grouped by transport category. */
class ProvidersViewModel(private val repository: ProviderRepository) : ViewModel() {

    /** Where a tapped provider's account is connected. */
    sealed class Action {
        data class WebConnect(val pelviNexId: String) : Action()
        data class NativeConnect(val provider: Provider) : Action()
    }

    private val providers =
        MutableStateFlow<Resource<Error, List<ListRow<TransportFilterCategory, Provider>>>>(Resource.Loading)
    val providersFlow: StateFlow<Resource<Error, List<ListRow<TransportFilterCategory, Provider>>>> = providers

    val navigation = Event<Action>()

    fun load() {
        viewModelScope.launch {
            // Resetting to Loading first means a repeated load, such as a retry after a failure,
            // shows progress again before the new result arrives.
            providers.value = Resource.Loading
            // Success rows keep first-seen order: providers A(bike), B(car), C(bike) become
            // Header(bike), A, C, Header(car), B, because groupBy orders groups by first
            // appearance.
            providers.value = when (val result = repository.getProviders()) {
                is Resource.Success -> Resource.Success(result.data.toRows())
                is Resource.Failure -> Resource.Failure(result.error)
                Resource.Loading -> Resource.Loading
            }
        }
    }

    /** Each category's header, then its providers, in the order the backend lists them. */
    private fun List<Provider>.toRows(): List<ListRow<TransportFilterCategory, Provider>> =
        groupBy { it.transportFilterCat }.flatMap { (category, providers) ->
            listOf<ListRow<TransportFilterCategory, Provider>>(ListRow.Header(category)) + providers.map { ListRow.Item(it) }
        }
}
