package viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.pelviNex.PelviNexWithPromotion
import app.meep.remote.models.tripplan.toPelviNex
import app.network.apiCall
import geo.PolyUtil
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import promotionlist.PromotionsRepository
import promotionlist.PromotionsService
import tracking.ZoneService

/**
 * The company zones that run rides on demand, each with the user's promotion there if any; they
 * load again each time [refreshTrigger] is set. The pick goes to [zoneService].
 */
@OptIn(ExperimentalCoroutinesApi::class)
class OnDemandViewModel(
    val zoneService: ZoneService,
    private val service: PromotionsService,
    private val promotions: PromotionsRepository,
) : ViewModel() {
    private val polyUtil = PolyUtil()

    val refreshTrigger = RefreshTrigger()

    val companies: StateFlow<Resource<Error, List<PelviNexWithPromotion>>> = refreshTrigger.sets
        .flatMapLatest { flow { emit(Resource.Loading); emit(load()) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, Resource.Loading)

    private suspend fun load(): Resource<Error, List<PelviNexWithPromotion>> {
        val userPromotions = (promotions.getPromotions() as? Resource.Success)?.data.orEmpty()
        return apiCall {
            service.getPelviNexes().map { it.toPelviNex(polyUtil) }
                .filter { it.transportMode.isOnDemandOrTaxiOnDemand }
                .map { zone -> PelviNexWithPromotion(zone, userPromotions.firstOrNull { it.pelviNex.id == zone.id }) }
        }
    }
}

/** Each value set, even one equal to the last, is passed on to [sets]. */
class RefreshTrigger {
    private val mutableSets = MutableSharedFlow<Int>(replay = 1, extraBufferCapacity = 8).apply { tryEmit(0) }
    val sets: SharedFlow<Int> = mutableSets

    var value: Int = 0
        set(value) {
            field = value
            mutableSets.tryEmit(value)
        }
}
