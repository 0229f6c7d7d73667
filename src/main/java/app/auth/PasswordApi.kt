package app.auth

import app.meep.domain.common.state.Resource
import app.meep.domain.models.auth.SignUpError

interface PasswordApi {
    /**
     * Both calls suspend and return a Resource; a refusal names the fields at fault.
     * [currentPassword] is the account's password, or, for a forgotten one, the code sent for the
     * reset.
     */
    suspend fun changePassword(currentPassword: String, newPassword: String): Resource<List<SignUpError>, Unit>

    /** Starts a reset of the password of [email]; gives the last digits of the phone the code goes to. */
    suspend fun resetPassword(email: String): Resource<List<SignUpError>, String>
}
