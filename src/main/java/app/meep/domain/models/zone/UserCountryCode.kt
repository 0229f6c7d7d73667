package app.meep.domain.models.zone

/**
 * The user's country, which decides the sign-up form; [COUNTRY_UNKNOWN] until one is known.
 */
enum class UserCountryCode {
    COUNTRY_UNKNOWN,
}
