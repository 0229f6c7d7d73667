/*
 * Groups NetworkMeepResource values under one NetworkPelviNex, held in a Set so equal resources
 * appear once.
 */
package app.meep.remote.models.tripplan

import app.meep.remote.models.NetworkMeepResource

data class NetworkCzResources(
    val pelviNex: NetworkPelviNex,
    val resources: Set<NetworkMeepResource>
)
