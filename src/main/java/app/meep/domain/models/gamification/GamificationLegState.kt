/*
 * Pairs a reserved leg's token with its gamification status.
 */
package app.meep.domain.models.gamification

data class GamificationLegState(
    val reserveLegToken: String,
    val status: GamificationStatus
)
