/*
 * Chooses the trip's time label: none, time elapsed since startDate, or a countdown to endDate.
 */
package app.realtime.viewmodel

import java.time.OffsetDateTime

sealed class TripTimeState {

    data object None : TripTimeState()

    data class TravelTime(val startDate: OffsetDateTime) : TripTimeState()

    data class CourtesyTime(val endDate: OffsetDateTime) : TripTimeState()
}
