package app.reserve

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.reserve.ReserveLegWithActions
import app.meep.domain.models.reserve.ReserveWithActions
import app.meep.reserve.ReserveApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** One reading of a reserve: its detail, a failure, or still loading. */
sealed interface ReserveResult {
    data class Success(val reserveWithState: ReserveWithActions) : ReserveResult
    data class Error(val error: app.meep.domain.common.state.Error) : ReserveResult
    data object Loading : ReserveResult
}

/** The reserve of a token as the backend has it, read again while collected. */
class GetReserveUseCase(private val reserveApi: ReserveApi) {
    operator fun invoke(reserveToken: String): Flow<ReserveResult> =
        reserveApi.observeReserve(reserveToken, PLATFORM).map { resource ->
            when (resource) {
                is Resource.Success -> ReserveResult.Success(
                    ReserveWithActions(resource.data, resource.data.reserveLegs.map(::ReserveLegWithActions)),
                )
                is Resource.Failure<Error> -> ReserveResult.Error(resource.error)
                Resource.Loading -> ReserveResult.Loading
            }
        }

    private companion object {
        const val PLATFORM = "android"
    }
}
