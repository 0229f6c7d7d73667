/*
 * Sends the password change and reset requests through formCall, so a refusal comes back as a list
 * of field errors.
 */
package app.auth

import app.meep.domain.common.state.Resource
import app.meep.domain.models.auth.SignUpError
import app.network.orThrow

/**
 * [PasswordApi] over the backend's password endpoints.
 */
class PasswordRepository(private val service: AuthService) : PasswordApi {

    override suspend fun changePassword(currentPassword: String, newPassword: String): Resource<List<SignUpError>, Unit> =
        formCall { service.changePassword(mapOf("currentPassword" to currentPassword, "newPassword" to newPassword)).orThrow() }

    /**
     * The success value is the answer's "phoneLastNumbers" entry, telling where the reset code is
     * sent.
     */
    override suspend fun resetPassword(email: String): Resource<List<SignUpError>, String> =
        formCall { service.resetPassword(mapOf("email" to email)).getValue("phoneLastNumbers") }
}
