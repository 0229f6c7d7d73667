package app.meep.domain.models.favourites

/**
 * Kind of a saved place by the server's code, such as HOME or WORK.
 */
data class FavouritePlaceType(val value: String)

/** Codes are compared in upper case, so "home" reads as HOME. */
fun FavouritePlaceType.toDomain(): FavouritePlaceType = FavouritePlaceType(value.trim().uppercase())
