/*
 * Creates a TripViewModel for Koin by resolving each of its six constructor arguments from the
 * given scope by type. Koin throws if any of them has no definition. The parameters holder is not
 * read.
 */
package app.trips.di

import app.trips.ui.TripViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TripViewModelFactory : Function2<Scope, ParametersHolder, TripViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): TripViewModel =
        TripViewModel(
            config = scope.get(),
            tripRepository = scope.get(),
            journeyRepository = scope.get(),
            journeyMapper = scope.get(),
            zoneViewModel = scope.get(),
            tripAnalytics = scope.get(),
        )
}
