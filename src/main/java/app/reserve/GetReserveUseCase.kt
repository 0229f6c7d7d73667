package app.reserve

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.reserve.ReserveLegWithActions
import app.meep.domain.models.reserve.ReserveWithActions
import app.meep.reserve.ReserveApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sources.FlightSource

/** One reading of a reserve: its detail, a failure, or still loading. */
sealed interface ReserveResult {
    data class Success(val reserveWithState: ReserveWithActions) : ReserveResult
    data class Error(val error: app.meep.domain.common.state.Error) : ReserveResult
    data object Loading : ReserveResult
}

/**
 * The reserve of a token as the backend has it, read again while collected, with the flight chosen
 * when its trip was searched for.
 */
class GetReserveUseCase(private val reserveApi: ReserveApi, private val flightSource: FlightSource) {
    operator fun invoke(reserveToken: String): Flow<ReserveResult> =
        reserveApi.observeReserve(reserveToken, PLATFORM).map { resource ->
            when (resource) {
                is Resource.Success -> ReserveResult.Success(
                    ReserveWithActions(
                        resource.data,
                        resource.data.reserveLegs.map { ReserveLegWithActions(it) },
                        flightSource.flight.value,
                    ),
                )
                is Resource.Failure<Error> -> ReserveResult.Error(resource.error)
                Resource.Loading -> ReserveResult.Loading
            }
        }

    private companion object {
        const val PLATFORM = "android"
    }
}
