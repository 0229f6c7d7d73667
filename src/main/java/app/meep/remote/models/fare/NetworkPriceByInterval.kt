package app.meep.remote.models.fare

import app.meep.remote.models.NetworkFarePrice

/**
 * The fare from minute [from] of a rental up to minute [to]; a null [to] has no end.
 */
data class NetworkPriceByInterval(
    val from: Int?,
    val to: Int?,
    val price: NetworkFarePrice?,
)
