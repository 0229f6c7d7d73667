package app.meep.domain.models.gamification

import java.io.Serializable

/**
 * Points a trip earns with a gamification [service].
 */
data class GamificationScore(
    val service: GamificationService,
    val score: Float,
    val pelviNexId: String,
) : Serializable
