package stop

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.meep.data.transit.TransitInfoRequestProvider
import app.meep.data.transit.TransitRepository
import app.meep.domain.common.state.Resource
import app.meep.domain.models.MeepResource
import app.meep.domain.models.promotions.Promotion
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import promotionlist.PromotionsRepository

/**
 * A transit stop's sheet: the stop, the user's promotion of its company zone, and whether it is a
 * favourite (read again each time the sheet starts; switched through the backend).
 */
class TransitStopViewModel(
    resource: MeepResource.Item.Single.Transit,
    val origin: String?,
    repository: TransitRepository,
    requestProvider: TransitInfoRequestProvider,
    private val promotions: PromotionsRepository,
) : ViewModel() {

    val getTransitInfo = GetTransitInfo(repository, requestProvider, resource.id)

    val transit: LiveData<MeepResource.Item.Single.Transit> = MutableLiveData(resource)

    private val _promotion = MutableLiveData<Promotion?>()
    val promotion: LiveData<Promotion?> = _promotion

    private val _favourite = MutableStateFlow(false)
    val favourite: StateFlow<Boolean> = _favourite

    /** Reloads the favourite flag and the promotion each time [lifecycle] starts. */
    fun bindLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) = load()
        })
    }

    private fun load() {
        val stop = transit.value ?: return
        viewModelScope.launch {
            (getTransitInfo.repository.isFavourite(stop.id) as? Resource.Success)?.let { _favourite.value = it.data }
            (promotions.getPromotions() as? Resource.Success)?.let { result ->
                _promotion.value = result.data.firstOrNull { it.pelviNex.id == stop.pelviNex.id }
            }
        }
    }

    /** Switches the favourite flag; it shows the new value once the backend has kept it. */
    fun toggleFavourite() {
        val stop = transit.value ?: return
        val wanted = !_favourite.value
        viewModelScope.launch {
            if (getTransitInfo.repository.setFavourite(stop.id, wanted) is Resource.Success) _favourite.value = wanted
        }
    }
}
