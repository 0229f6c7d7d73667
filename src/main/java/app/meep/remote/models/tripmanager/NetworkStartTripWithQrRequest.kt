/*
 * Request body whose only payload is the starting place, from.
 */
package app.meep.remote.models.tripmanager

import app.meep.remote.models.NetworkPlace

data class NetworkStartTripWithQrRequest(
    val from: NetworkPlace
)
