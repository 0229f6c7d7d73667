/*
 * After a 400 ms pause, collects the points of every leg of one itinerary in leg order and sends
 * them to the SearchViewModel as a CenterToCoordinates command.
 */
package app.booking.flow

import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.itinerary.Itinerary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

public class EmitRouteCommandCoroutine(
    private val viewModel: SearchViewModel,
    private val itinerary: Itinerary,
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        // delay suspends, so if the surrounding coroutine is cancelled during the wait no command
        // is emitted.
        delay(400L)
        val itineraries: MutableList<Coordinate> = mutableListOf()
        for (leg in itinerary.legs) {
            itineraries.addAll(leg.points)
        }
        viewModel.emitCommand(
            BookingAction.CenterToCoordinates(
                ArrayList(itineraries),
            )
        )
    }
}
