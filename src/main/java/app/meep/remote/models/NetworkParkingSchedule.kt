/*
 * Per-day parking hours as received, before mapping to domain schedules.
 */
package app.meep.remote.models

data class NetworkParkingSchedule(
    val day: String,
    val open: Boolean,
    val openingHour: String?,
    val closingHour: String?
)
