package app.meep.data.providers

import app.auth.SessionRepository
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.provider.Provider
import app.meep.remote.models.provider.toProvider
import app.network.apiCall

/** The providers and the signed-in user's account link with each, read and changed on the backend. */
class ProviderRepository(
    private val service: ProviderService,
    private val sessionRepository: SessionRepository,
) {
    private val authorization get() = sessionRepository.session.value?.let { "Bearer ${it.accessHashToken}" }

    suspend fun getProviders(): Resource<Error, List<Provider>> =
        apiCall { service.getProviders(authorization).map { it.toProvider() } }

    /** Links the provider account of [username]; gives the provider with its new status. */
    suspend fun login(pelviNexId: String, username: String, password: String): Resource<Error, Provider> =
        apiCall { service.login(authorization, pelviNexId, ProviderService.LoginBody(username, password)).toProvider() }

    /** Opens a provider account for [email] and links it. */
    suspend fun register(pelviNexId: String, email: String, password: String): Resource<Error, Provider> =
        apiCall { service.register(authorization, pelviNexId, ProviderService.RegisterBody(email, password)).toProvider() }

    suspend fun unlink(pelviNexId: String): Resource<Error, Provider> =
        apiCall { service.unlink(authorization, pelviNexId).toProvider() }
}
