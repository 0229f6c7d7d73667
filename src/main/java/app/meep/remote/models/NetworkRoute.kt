/*
 * Transit route description as received; only type is optional.
 */
package app.meep.remote.models

import app.meep.domain.models.HexColor

data class NetworkRoute(
    val id: String,
    val shortName: String,
    val longName: String,
    val color: HexColor,
    val pelviNexId: String,
    val type: Int?
)
