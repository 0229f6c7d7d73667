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
     * isArrival takes preferDeparture as it is, so true here stores isArrival as true.
     */
    override fun invoke(state: HomeSearchState): HomeSearchState =
        state.copy(
            dateTime = time,
            isArrival = preferDeparture,
        )
}
