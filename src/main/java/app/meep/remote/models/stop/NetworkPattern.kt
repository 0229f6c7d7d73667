/*
 * Remote pattern model; lastRefresh defaults to construction time when not supplied.
 */
package app.meep.remote.models.stop

import java.util.Date

data class NetworkPattern(
    val id: String,
    val desc: String,
    val routeId: String,
    val lastRefresh: Date = Date()
)
