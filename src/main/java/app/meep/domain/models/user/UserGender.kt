package app.meep.domain.models.user

/** The gender the sign-up asks for; [EMPTY] is the choice before one is made. */
enum class UserGender {
    EMPTY,
    MALE,
    FEMALE,
    NON_BINARY,
    NOT_TO_DISCLOSE,
}
