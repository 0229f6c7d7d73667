/*
 * Looks up an itinerary by id through the view model's repository, picks its first on-demand leg,
 * and emits a fresh state holding the itinerary, that leg and the fare to show.
 */
package app.booking.flow

import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.itinerary.LegFare
import app.meep.domain.models.itinerary.isOnDemand
import kotlinx.coroutines.CoroutineScope

public class LoadSelectedLegFareCoroutine(
    private val viewModel: ItineraryLegFareViewModel,
    private val itineraryId: String,
    private val fare: LegFare?,
) : suspend (CoroutineScope) -> Unit {

    public override suspend fun invoke(scope: CoroutineScope) {
        var itinerary_default: LegFare?
        val itineraryById: Itinerary? = viewModel.legFareRepository.itineraryDataSource.getItinerary(itineraryId)
        // A missing itinerary, null legs, or no leg passing isOnDemand all give a null leg and so
        // a null default fare.
        val leg: ItineraryLeg? = if (itineraryById != null) itineraryById.legs?.firstOrNull { isOnDemand(it) } else null
        itinerary_default = if (leg == null) null else leg.selectedLegFare
        // An explicitly passed fare takes precedence over the leg's selected one.
        if (this.fare != null) {
            itinerary_default = this.fare
        }
        // Builds a new State, so isApplyingLegFare returns to its default false.
        viewModel.emitState(ItineraryLegFareViewModel.State(itineraryById, leg, itinerary_default))
    }
}
