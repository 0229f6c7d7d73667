/*
 * Composable that shows a single leg fare by passing the fare, debug flag, update state and
 * up-navigation callback unchanged to LegFareDetails.
 */
package app.booking.flow

import androidx.compose.runtime.Composable
import app.meep.domain.models.itinerary.LegFare

@Composable
fun FareLegContent(
    legFare: LegFare,
    isDebugMode: Boolean,
    state: UpdateLegFareAction,
    onNavigateUp: () -> Unit
) {
    LegFareDetails(
        legFare = legFare,
        isDebugMode = isDebugMode,
        state = state,
        onNavigateUp = onNavigateUp
    )
}
