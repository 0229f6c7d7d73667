/*
 * Gathers the companyZonesId entries of every given itinerary, removes duplicates, and starts a
 * LoadCompanyZonesCoroutine with that list in the view model's viewModelScope, not in the scope it
 * is invoked with.
 */
package app.booking.flow

import androidx.lifecycle.viewModelScope
import app.meep.domain.models.itinerary.Itinerary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

public class CollectPelviNexIdsCoroutine(public final val viewModel: ItineraryListActions, public final val itineraries: List<Itinerary>) : suspend (CoroutineScope) -> Unit {

    public override suspend fun invoke(scope: CoroutineScope) {
        val list = mutableListOf<String>()

        for (itinerary in itineraries) {
            list.addAll(itinerary.companyZonesId)
        }

        // distinct keeps first-seen order, so zone lists [a, b] and [b, c] become [a, b, c].
        val distinct = list.distinct()

        viewModel.viewModelScope.launch(
            block = LoadCompanyZonesCoroutine(viewModel, distinct)
        )
    }
}
