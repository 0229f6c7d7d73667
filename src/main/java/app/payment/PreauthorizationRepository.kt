package app.payment

import app.auth.SessionRepository
import app.meep.domain.common.state.Resource
import app.network.apiCall
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface PreauthorizationApi {
    @GET("company-zones/{zoneId}/preauthorization")
    suspend fun getPreauthorization(
        @Header("Authorization") authorization: String?,
        @Path("zoneId") zoneId: String,
    ): NetworkPreauthorization
}

data class NetworkPreauthorization(val preauthorized: Boolean?)

/** Whether the user already holds an authorized amount with a company zone. */
class PreauthorizationRepository(
    private val api: PreauthorizationApi,
    private val sessionRepository: SessionRepository,
) {
    private val authorization get() = sessionRepository.session.value?.let { "Bearer ${it.accessHashToken}" }

    /** False too when it can't be read, so that the amount is asked for. */
    suspend fun hasPreauthorization(zoneId: String): Boolean =
        (apiCall { api.getPreauthorization(authorization, zoneId) } as? Resource.Success)?.data?.preauthorized == true
}

/** The zones' preauthorizations, through [repository]. */
class PreauthorizationUseCase(val repository: PreauthorizationRepository)
