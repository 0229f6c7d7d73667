/*
 * Sign-up request body; repeatEmail and repeatPassword default to email and password, and terms
 * defaults to true, unless callers pass them.
 */
package app.meep.remote.models.auth

data class NetworkSignUp(
    val email: String,
    val repeatEmail: String = email,
    val step: Int,
    val act: Boolean = false,
    val name: String,
    val surname: String,
    val birthdate: Long,
    val password: String,
    val repeatPassword: String = password,
    val phoneCountryCode: String,
    val phoneNumber: String,
    val terms: Boolean = true,
    val isOpen : Boolean = false
)
