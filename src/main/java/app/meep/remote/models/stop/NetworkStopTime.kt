/*
 * Remote timing record for one trip at one stop. The derived date properties add second offsets to
 * the serviceDay timestamp to give absolute Date values.
 */
package app.meep.remote.models.stop

import java.util.Date

data class NetworkStopTime(
    val stopId: String,
    val stopIndex: Int,
    val stopCount: Int,
    val scheduledArrival: Long,
    val scheduledDeparture: Long,
    val realtimeArrival: Long,
    val realtimeDeparture: Long,
    val arrivalDelay: Int,
    val departureDelay: Int,
    val timePoint: Boolean,
    val realtime: Boolean,
    val realtimeState: String,
    val serviceDay: Date,
    val tripId: String,
    val headsign: String
) {
    companion object {
        /**
         * Turns second offsets into milliseconds, the unit of Date.time.
         */
        const val MULTIPLIER = 1000
    }

    /**
     * A value of -1 means no time was given, and the property then returns null.
     */
    val realtimeArrivalDate: Date?
        get() = if (realtimeArrival != -1L)
            /**
             * Long times Int stays Long; for example, an offset of 3600 gives serviceDay plus one
             * hour.
             */
            Date(serviceDay.time + realtimeArrival * MULTIPLIER)
        else null

    val scheduledArrivalDate: Date?
        get() = if (scheduledArrival != -1L)
            Date(serviceDay.time + scheduledArrival * MULTIPLIER)
        else null
}
