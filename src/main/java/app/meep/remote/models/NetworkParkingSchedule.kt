package app.meep.remote.models

internal data class NetworkParkingSchedule(
    val day: String,
    val open: Boolean,
    val openingHour: String?,
    val closingHour: String?
)
