/*
 * Forwards the token to the reserve repository's refreshReserve, reached through the view model's
 * reserve interactor.
 */
package pelvinex.legreserve

import trip.TripViewModel
import trips.refreshReserve

internal class ReserveTokenRefreshLambda(private val viewModel: TripViewModel, private val token: String) {
    suspend fun invoke() {viewModel.reserveInteractor.repository.refreshReserve(token)
    }
}
