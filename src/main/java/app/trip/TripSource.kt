package app.trip

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The id of the trip plan a reserve was booked from. */
@JvmInline
value class TripPlanId(val value: String)

/** A trip whose status changed: its reserve and trip plan. */
data class TripToken(val reserveToken: String, val tripPlanId: TripPlanId)

/**
 * The trips whose status the backend reported changed (trip-status pushes); null until a first report.
 * Nothing reports to it yet: the trip-status push handler is not in the build.
 */
class TripSource {
    private val tokens = MutableStateFlow<List<TripToken>?>(null)

    fun observe(): Flow<List<TripToken>?> = tokens.asStateFlow()
}
