/*
 * Redraws TripScreen.FlightCard from the captured analytics, context, leg, flight and enabled
 * flag, passing the composer it is invoked with.
 */
package app.realtime.viewmodel

import a0.S0_2
import a0.l_2
import analytics.Analytics
import android.content.Context
import app.meep.domain.models.airport.Flight
import app.meep.domain.models.itinerary.ItineraryLeg

class FlightCardRetryLambda(
    val analytics: Analytics,
    val context: Context,
    val leg: ItineraryLeg,
    val flight: Flight,
    val isEnabled: Boolean,
    val changed: Int
) : Function2<l_2, Int, Unit> {

    override fun invoke(composer: l_2, force: Int) {
        // The lowest bit of the captured flags is set first, e.g. 6 becomes 7, then S0_2.a maps
        // it.
        val updatedChanged = S0_2.a(changed or 1)
        TripScreen.FlightCard(analytics, context, leg, flight, isEnabled, composer, updatedChanged)
    }
}
