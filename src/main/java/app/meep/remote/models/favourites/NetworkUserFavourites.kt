/*
 * Bundles a user's favourite routes, places and stops, and Moshi reads each list from its
 * upper-case JSON key.
 */
package app.meep.remote.models.favourites

import com.squareup.moshi.Json

data class NetworkUserFavourites(
    @Json(name = "FAVORITES_ROUTES_USER")
    val routes: List<NetworkFavouriteRoute>,
    @Json(name = "FAVORITES_PLACES_USER")
    val places: List<NetworkFavouritePlace>,
    @Json(name = "FAVORITES_STOPS_USER")
    val stops: List<NetworkStopRoutes>,
)
