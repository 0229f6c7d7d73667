/*
 * Converts network companies into domain GamificationCompany values, one per entry in the same
 * order; an id of 7 becomes the string "7".
 */
@file:JvmName("NetworkGamificationCompaniesKt")

package app.meep.remote.models.gamification

import app.meep.domain.models.provider.GamificationCompany

internal fun NetworkGamificationCompanies.toGamificationCompanies(): List<GamificationCompany> {
    return companies.map { GamificationCompany(it.id.toString(), it.name) }
}
