package app.booking.flow

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModel
import app.meep.data.resources.MapService
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.fares.PriceUI
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.remote.models.tripplan.toPelviNex
import app.network.apiCall
import app.theme.LocalAppSpacing
import app.ui.fares.PriceLabel
import geo.PolyUtil
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import text.BodyText
import text.TitleText

// The itinerary list's pieces that itineraryListContent and CollectPelviNexIdsCoroutine use.

/** The company zones the listed itineraries run in. */
sealed interface CompanyZonesState {
    data object Loading : CompanyZonesState

    data class Data(val zones: List<PelviNex>) : CompanyZonesState

    data class Failure(val error: Error) : CompanyZonesState
}

/** What a row of the itinerary list asks of its screen. */
interface ItineraryActions {
    /** [itinerary] was picked in the list. */
    fun selectItinerary(itinerary: Itinerary)
}

internal val Itinerary.id: String get() = uiid

/** A click on a row passes its itinerary. */
internal typealias ItemClickLambda = ItineraryClickLambda

/**
 * A row's pick: [itinerary] becomes the pending one and [actions] are told. [variant] tells this row callback apart
 * from others of its shape; the list passes 1.
 */
fun ItineraryZoneUpdater(
    variant: Int,
    itinerary: Itinerary,
    actions: ItineraryActions,
    pendingState: MutableState<Itinerary?>,
): () -> Unit = {
    pendingState.value = itinerary
    actions.selectItinerary(itinerary)
}

/** One itinerary of the list: its times, company [zone] and price; the radio button picks it, the row opens it. */
@Composable
fun ItineraryItem(itinerary: Itinerary, zone: PelviNex?, selected: Boolean, onPick: () -> Unit, onClick: () -> Unit) {
    val format = SimpleDateFormat("HH:mm", Locale.getDefault())
    Row(Modifier.fillMaxWidth().padding(vertical = LocalAppSpacing.current.small), verticalAlignment = Alignment.CenterVertically) {
        RadioButton(selected = selected, onClick = onPick)
        Column(Modifier.weight(1f).clickable(onClick = onClick)) {
            TitleText("${format.format(itinerary.startTime)} – ${format.format(itinerary.endTime)} · ${itinerary.duration / 60} min")
            if (zone != null) BodyText(zone.name)
            PriceLabel(PriceUI(itinerary.itineraryFare))
        }
    }
}

/** The itinerary list's view model: the company zones of its itineraries and the itinerary picked. */
class ItineraryListActions internal constructor(internal val mapService: MapService) : ViewModel(), ItineraryActions {
    private val mutableCompanyZones = MutableStateFlow<CompanyZonesState>(CompanyZonesState.Loading)
    val companyZonesState: StateFlow<CompanyZonesState> = mutableCompanyZones.asStateFlow()

    private val mutableSelected = MutableStateFlow<Itinerary?>(null)
    val selectedItinerary: StateFlow<Itinerary?> = mutableSelected.asStateFlow()

    override fun selectItinerary(itinerary: Itinerary) {
        mutableSelected.value = itinerary
    }

    internal fun updateCompanyZones(state: CompanyZonesState) {
        mutableCompanyZones.value = state
    }
}

/** Loads the company zones of [ids], in that order, into the view model's [ItineraryListActions.companyZonesState]. */
class LoadCompanyZonesCoroutine(private val viewModel: ItineraryListActions, private val ids: List<String>) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.updateCompanyZones(CompanyZonesState.Loading)
        val polyUtil = PolyUtil()
        val result = apiCall { viewModel.mapService.getPelviNexes().map { it.toPelviNex(polyUtil) } }
        viewModel.updateCompanyZones(
            when (result) {
                is Resource.Success -> CompanyZonesState.Data(ids.mapNotNull { id -> result.data.firstOrNull { it.id == id } })
                is Resource.Failure -> CompanyZonesState.Failure(result.error)
                Resource.Loading -> CompanyZonesState.Loading
            }
        )
    }
}
