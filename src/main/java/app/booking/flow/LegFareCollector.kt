package app.booking.flow

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Passes the selected leg fare of the state of [ItineraryLegFareViewModel] to a callback function,
 * if one is selected.
 * @property stateHolder state holder of the state machine
 * @property onLegFare callback function for the selected leg fare
 */
class LegFareCollector(
    private val stateHolder: MutableState<ItineraryLegFareViewModel.State>,
    private val onLegFare: LegFareHandler,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = stateHolder.value
        val fare = state.selectedLegFare
        // State is read once per call; when no leg fare is selected, onLegFare is not called at
        // all.
        fare?.let { onLegFare(it) }
    }
}
