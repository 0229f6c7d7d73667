/*
 * Wraps a named list of top-up options returned by the server.
 */
package app.meep.remote.models.paymentmethod

data class NetworkTopUpOptionsResponse(
    val name: String,
    val topUpList: List<NetworkTopUpOption>,
)
