/*
 * Holds a user's identity and full name; alternateId may be null.
 */
package app.meep.domain.models

data class UserInfo(
    val id: String,
    val email: String,
    val name: String,
    val surname: String,
    val alternateId: String?,
)
