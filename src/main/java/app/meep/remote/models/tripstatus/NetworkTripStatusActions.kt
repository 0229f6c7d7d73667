/*
 * Carries the raw action names for a trip as strings.
 */
package app.meep.remote.models.tripstatus

data class NetworkTripStatusActions(
    val actions: List<String>
)
