/*
 * Holds the promotions result in a StateFlow that starts at Loading. Loading runs once on creation
 * and again on each retry; it resets the state to Loading, then the repository's success or
 * failure replaces it.
 */
package promotionlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.promotions.Promotion
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The promotions list: loading, the promotions, or the error; loaded when made and on retry. */
class PromotionsViewModel(private val repository: PromotionsRepository) : ViewModel() {
    private val _state = MutableStateFlow<Resource<Error, List<Promotion>>>(Resource.Loading)
    val state: StateFlow<Resource<Error, List<Promotion>>> = _state

    init {
        load()
    }

    fun onRetry() = load()

    private fun load() {
        _state.value = Resource.Loading
        // A retry during a running load starts a second coroutine, and whichever finishes last
        // sets the state.
        viewModelScope.launch { _state.value = repository.getPromotions() }
    }
}
