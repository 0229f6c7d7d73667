package app.meep.homesearch

import java.time.OffsetDateTime

/**
 * Sets selected time and departure or arrival preference
 */
class SetTimeAction(
    private val time: OffsetDateTime,
    private val preferDeparture: Boolean,
) : (HomeSearchState) -> HomeSearchState {

    /**
     * isArrival is the opposite of preferDeparture: a departure time is not an arrival time.
     */
    override fun invoke(state: HomeSearchState): HomeSearchState =
        state.copy(
            dateTime = time,
            isArrival = !preferDeparture,
        )
}
