/*
 * Bundles an itinerary with the company zones that every leg's mapping receives.
 */
package app.meep.remote.models

import app.meep.domain.models.pelviNex.PelviNex

data class NetworkItineraryWithCompanyZones(
    val networkItinerary: NetworkItinerary,
    val companyZones: List<PelviNex>
)
