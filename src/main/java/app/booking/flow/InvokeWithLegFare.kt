/*
 * Binds one leg fare to a fare-selection callback so it can be passed on as a no-argument action.
 */
package app.booking.flow

import app.meep.domain.models.itinerary.LegFare

class InvokeWithLegFare(
    private val onFareSelected: (LegFare) -> Unit,
    private val fare: LegFare,
) : () -> Unit {
    override operator fun invoke() = onFareSelected(fare)
}
