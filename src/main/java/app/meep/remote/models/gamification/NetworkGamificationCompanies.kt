/*
 * Network list of companies, each with an integer id and a name.
 */
package app.meep.remote.models.gamification

internal data class NetworkGamificationCompanies(
    val companies: List<Company>
) {
    data class Company(
        val id: Int,
        val name: String
    )
}
