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

/** The stop as a place, named by its name (or code). */
fun StopResource.toPlace(): app.meep.domain.models.Place =
    app.meep.domain.models.Place(name ?: code ?: id, position)
