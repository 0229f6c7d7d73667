/*
 * Reports the company-zones screen to the analytics tracker for a given itinerary.
 */
package app.booking.flow

import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.CompanyZonesScreen
import app.meep.domain.models.itinerary.Itinerary
import app.analytics.screens.toPelviNexIds

class NavigateToCompanyZonesAction(
    private val navigator: AnalyticsTracker,
) : (Itinerary) -> Unit {
    override operator fun invoke(itinerary: Itinerary) {
        // The itinerary's company zones id is converted with toPelviNexIds before it becomes the
        // screen's companyId.
        navigator.trackScreen(screen = CompanyZonesScreen(companyId = toPelviNexIds(itinerary.companyZonesId)))
    }
}
