/*
 * Holds a filter category name and its zone, both as non-null strings.
 */
package app.meep.remote.models.tripplan

data class NetworkTransportFilterCatWithZone(
    val name: String,
    val zone: String,
)
