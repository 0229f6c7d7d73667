/*
 * Koin definition function that builds a TripViewModel from four dependencies, each resolved by
 * type from the scope; the passed parameters are not read.
 */
package app.booking.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import trip.TripViewModel

object SearchViewModelFactory : (Scope, ParametersHolder) -> TripViewModel {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): TripViewModel {
        return TripViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
