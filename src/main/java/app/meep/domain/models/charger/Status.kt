/*
 * Gives the availability used by both charging points and their single plugs.
 */
package app.meep.domain.models.charger

enum class Status {
    AVAILABLE,
    UNAVAILABLE,
    UNKNOWN,
}
