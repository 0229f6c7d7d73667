/*
 * Sign-up error: a message plus the field it refers to.
 */
package app.meep.remote.models.auth

data class NetworkSignUpError(
    val message: String,
    val field: String
)
