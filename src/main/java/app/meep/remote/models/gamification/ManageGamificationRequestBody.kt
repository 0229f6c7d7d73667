/*
 * Immutable request payload: reserveLegToken, pelviNexId, a lat/lon position and deviceId.
 */
package app.meep.remote.models.gamification

internal data class ManageGamificationRequestBody(
    val reserveLegToken: String,
    val pelviNexId: String,
    val lat: Double,
    val lon: Double,
    val deviceId: String
)
