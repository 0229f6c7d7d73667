/*
 * Network model of a user's profile, with an optional alternate id.
 */
package app.meep.remote.models

data class NetworkUserInfo(
    val email: String,
    val name: String,
    val surname: String,
    val id: String,
    val alternateId: String?,
)
