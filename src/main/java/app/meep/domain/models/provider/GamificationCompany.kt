/*
 * Identifies a gamification company by its id and display name only.
 */
package app.meep.domain.models.provider

data class GamificationCompany(
    val id: String,
    val name: String
)
