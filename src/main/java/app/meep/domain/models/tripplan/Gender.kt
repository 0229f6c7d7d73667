/*
 * Names the gender an on-demand trip's driver is recorded with.
 */
package app.meep.domain.models.tripplan

enum class Gender {
    Male,
    Female,
    NotToDisclose,
}
