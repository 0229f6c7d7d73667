/*
 * Wire shape of a favourite transit route, where only type may be null.
 */
package app.meep.remote.models.favourites

import app.meep.domain.models.HexColor

data class NetworkFavouriteRoute(
    val id: String,
    val patternId: String,
    val shortName: String,
    val longName: String,
    val color: HexColor,
    val pelviNexId: String,
    val type: Int?,
)
