package app.legal.agreements

import app.auth.SessionRepository
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.user.UserPendingLegalAgreements
import app.network.apiCall

/** Which of a company zone's legal texts the user has still to accept. */
data class LegalAgreementsAcceptance(val pendingLegalAgreements: List<UserPendingLegalAgreements>)

class LegalAgreementsRepository(
    private val api: LegalAgreementsApi,
    private val sessionRepository: SessionRepository,
) {
    private val authorization get() = sessionRepository.session.value?.let { "Bearer ${it.accessHashToken}" }

    suspend fun getLegalAgreementsAcceptance(zoneId: String): Resource<Error, LegalAgreementsAcceptance> =
        apiCall { api.getLegalAgreementsAcceptance(authorization, zoneId).toDomain() }
}

/** The legal agreements of company zones, through [repository]. */
class LegalAgreementsUseCase(val repository: LegalAgreementsRepository)
