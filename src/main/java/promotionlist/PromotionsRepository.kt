/*
 * Fetches the user's promotions and the list of company zones with two calls inside one apiCall,
 * then pairs each promotion with its zone by id. Any promotion whose zone id is not among the
 * zones is dropped.
 */
package promotionlist

import app.auth.SessionRepository
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.promotions.Promotion
import app.meep.remote.models.promotion.toDomain
import app.meep.remote.models.tripplan.toPelviNex
import app.network.apiCall
import geo.PolyUtil

/** The signed-in user's promotions, each with its company zone; one whose zone is unknown is left out. */
class PromotionsRepository(
    private val service: PromotionsService,
    private val sessionRepository: SessionRepository,
    private val polyUtil: PolyUtil,
) {
    suspend fun getPromotions(): Resource<Error, List<Promotion>> = apiCall {
        // With no session the header value is null, and Retrofit leaves a null header out of the
        // request.
        val token = sessionRepository.session.value?.let { "Bearer ${it.accessHashToken}" }
        val promotions = service.getPromotions(token)
        // Keyed by zone id. If two zones share an id, the last one wins.
        val zones = service.getPelviNexes().map { it.toPelviNex(polyUtil) }.associateBy { it.id }
        // mapNotNull keeps the promotions' order and drops those with no matching zone.
        promotions.mapNotNull { promotion ->
            zones[promotion.pelviNexId]?.let { promotion.toDomain(it, emptySet()) }
        }
    }
}
