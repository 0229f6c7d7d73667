/*
 * Names the services that a GamificationScore's points can come from; CICLOGREEN is the only one.
 */
package app.meep.domain.models.gamification

enum class GamificationService {
    CICLOGREEN,
}
