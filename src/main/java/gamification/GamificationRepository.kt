package gamification

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.pelviNex.PelviNexWithZone

/**
 * The company zones of the user's rewards programme, each with the zone it serves.
 */
interface GamificationRepository {
    suspend fun getCompanyZones(): Resource<Error, List<PelviNexWithZone>>
}
