package app.meep.domain.models.provider

/**
 * The user's account state with a provider; constant names match the server's values.
 */
enum class SignUpStatus {
    UNKNOWN,
    NONE,
    PENDING_FORM_VALIDATION,
    WAITING_FOR_CONFIRMATION,
    REGISTERED,
    UNREGISTERED,
    LOGGED_IN,
}
