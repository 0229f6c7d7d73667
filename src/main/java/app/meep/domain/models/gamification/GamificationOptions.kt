package app.meep.domain.models.gamification

/**
 * Whether gamification scores are read from trip plans, and the company zone they are credited to.
 */
data class GamificationOptions(
    val parse: Boolean,
    val gamificationPelviNexId: String,
)
