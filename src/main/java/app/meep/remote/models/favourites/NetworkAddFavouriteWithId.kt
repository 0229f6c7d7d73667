/*
 * Request body that carries only the identifier of a favourite.
 */
package app.meep.remote.models.favourites

data class NetworkAddFavouriteWithId(
    val id: String
)
