/*
 * Wire shape of a saved place, where the id, name and address may be absent.
 */
package app.meep.remote.models.favourites

data class NetworkFavouritePlace(
    val id: String?,
    val name: String?,
    val address: String?,
    val lat: Double,
    val lon: Double,
    val type: String,
)
