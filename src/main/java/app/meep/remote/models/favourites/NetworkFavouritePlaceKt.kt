/*
 * Converts saved places between their wire and domain forms, in both directions.
 */
@file:JvmName("NetworkFavouritePlaceKt")

package app.meep.remote.models.favourites

import app.meep.domain.models.favourites.FavouritePlace
import app.meep.domain.models.favourites.FavouritePlaceType
import app.meep.domain.models.favourites.toDomain

// Places without an address or a name are dropped.
fun NetworkFavouritePlace.toDomain() = requireNotNull(id) { "id must not be null" }.let {
    // A null id throws IllegalArgumentException before this check, so a missing id fails loudly
    // while a missing name or address gives null.
    if (address != null && name != null) {
        FavouritePlace(
            id = id,
            name = name,
            address = address,
            lat = lat,
            long = lon,
            type = FavouritePlaceType(type).toDomain(),
        )
    } else {
        null
    }
}

/**
 * The domain type is sent back as its raw string value.
 */
fun FavouritePlace.toNetwork() = NetworkFavouritePlace(
    id = id,
    name = name,
    address = address,
    lat = lat,
    lon = long,
    type = type.value,
)
