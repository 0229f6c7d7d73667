package app.meep.remote.models.favourites

import json.FieldName

/**
 * Each list binds to the upper-case key given in its FieldName annotation.
 */
data class NetworkUserFavourites(
    @field:FieldName(name = "FAVORITES_ROUTES_USER")
    val routes: List<NetworkFavouriteRoute>,
    @field:FieldName(name = "FAVORITES_PLACES_USER")
    val places: List<NetworkFavouritePlace>,
    @field:FieldName(name = "FAVORITES_STOPS_USER")
    val stops: List<NetworkStopRoutes>,
)
