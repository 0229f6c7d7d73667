/*
 * Reducer that replaces the date and time of a destination-picking state.
 */
package app.booking.flow

import java.time.OffsetDateTime

class SetDateTimeReducer(
    private val time: OffsetDateTime,
) : (ItinerarySearchState) -> ItinerarySearchState {
    override fun invoke(state: ItinerarySearchState): ItinerarySearchState {
        // Any other state type makes the cast throw ClassCastException.
        return (state as ItinerarySearchState.PickDestination).copy(dateTime = time)
    }
}
