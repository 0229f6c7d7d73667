/*
 * Location in network form; coordinates, name and number may each be null.
 */
package app.meep.remote.models

data class NetworkPlace(
    val lat: Double?,
    val lon: Double?,
    val name: String?,
    val number: String?
)
