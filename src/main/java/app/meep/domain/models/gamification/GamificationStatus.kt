package app.meep.domain.models.gamification

/** Whether a reserved leg's gamification is running or has ended. */
enum class GamificationStatus {
    STARTED,
    FINISHED,
}
