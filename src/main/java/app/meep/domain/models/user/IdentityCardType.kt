package app.meep.domain.models.user

/**
 * A kind of identity document the backend accepts; [EMPTY] is the choice before one is made.
 */
enum class IdentityCardType {
    EMPTY,
    DNI,
    NIE,
    PASSPORT,
}
