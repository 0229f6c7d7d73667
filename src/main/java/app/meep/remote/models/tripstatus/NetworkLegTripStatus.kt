package app.meep.remote.models.tripstatus

/** A company-zone leg's trip: its status, the operator's action names allowed now and its lock code. */
data class NetworkLegTripStatus(
    val tripStatus: NetworkTripStatus,
    val actions: List<String>,
    val sharingLockCode: String?,
)
