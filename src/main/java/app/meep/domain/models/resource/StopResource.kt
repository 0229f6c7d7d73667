package app.meep.domain.models.resource

import app.meep.domain.models.coordinate.Coordinate

/**
 * A stop as searched by its [code] or [name]; [city] is shown beside the name.
 */
data class StopResource(
    val id: String,
    val code: String?,
    val name: String?,
    val city: String?,
    val position: Coordinate,
)
