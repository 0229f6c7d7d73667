/*
 * Starts loading the selected leg fare for one itinerary by launching LoadSelectedLegFareCoroutine
 * in the view model's scope, so the work is cancelled when the view model is cleared.
 */
package app.booking.flow

import androidx.lifecycle.viewModelScope
import app.meep.domain.models.itinerary.LegFare
import kotlinx.coroutines.launch

class ItineraryFareLoader(
    private val viewModel: ItineraryLegFareViewModel,
    private val itineraryId: String,
    private val fare: LegFare
) {
    fun load() {
        viewModel.viewModelScope.launch(
            block = LoadSelectedLegFareCoroutine(viewModel, itineraryId, fare)
        )
    }
}
