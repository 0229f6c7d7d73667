package app.meep.domain.models.favourites

/**
 * A place the user saved.
 */
data class FavouritePlace(
    val id: String,
    val name: String,
    val address: String,
    val lat: Double,
    val long: Double,
    val type: FavouritePlaceType,
)
