package app.auth

interface PasswordApi {
    /**
     * Both calls suspend and return Any?; callers interpret the outcome.
     */
    suspend fun changePassword(currentPassword: String, newPassword: String): Any?
    suspend fun resetPassword(email: String): Any?
}
