/*
 * Describes a named place by its NetworkCountry and a non-null unLocode string.
 */
package app.meep.remote.models.tripplan

data class NetworkLocation(
    val name: String,

    val country: NetworkCountry,

    val unLocode: String
)
