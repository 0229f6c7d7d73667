package events

import app.meep.domain.models.itinerary.ItineraryLeg
import navigation.ExternalNavigator
import thirdparty.ThirdPartyAppActions

/** A leg booked with no company-zone reserve of ours: its operator's own app sells the product. */
class ProductActionHandler(private val navigator: ExternalNavigator) {
    operator fun invoke(leg: ItineraryLeg) {
        val pelviNex = (leg as? ItineraryLeg.PelviNexLeg)?.pelviNex ?: return
        ThirdPartyAppActions.resolveAction(pelviNex, null)?.let(navigator::open)
    }
}
