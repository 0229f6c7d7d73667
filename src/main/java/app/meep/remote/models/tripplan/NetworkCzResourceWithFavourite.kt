/*
 * Pairs one NetworkPelviNex and one NetworkMeepResource with a flag marking it as a favourite.
 */
package app.meep.remote.models.tripplan

import app.meep.remote.models.NetworkMeepResource

data class NetworkCzResourceWithFavourite(
    val pelviNex: NetworkPelviNex,
    val resource: NetworkMeepResource,
    val isFavourite: Boolean
)
