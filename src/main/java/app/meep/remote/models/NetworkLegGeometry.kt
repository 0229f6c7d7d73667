/*
 * Wraps the string that PolyUtil.decode turns into the leg's shape.
 */
package app.meep.remote.models

data class NetworkLegGeometry(
    val points: String
)
