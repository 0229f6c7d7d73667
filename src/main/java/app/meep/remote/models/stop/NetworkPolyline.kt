/*
 * Remote polyline shape: a points string, optional levels, and a length.
 */
package app.meep.remote.models.stop

data class NetworkPolyline(
    val points: String,
    val levels: String?,
    val length: Int
)
