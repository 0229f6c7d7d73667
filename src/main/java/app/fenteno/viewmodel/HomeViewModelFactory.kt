/*
 * Builds a HomeViewModel from five dependencies resolved out of the given Koin scope.
 * ViewModelModuleDefinition registers this as a factory, so each HomeViewModel request runs it and
 * resolves the dependencies again. If any of the five is not registered, scope.get throws and no
 * view model is created.
 */
package app.fenteno.viewmodel

import actions.AppInfoRepository
import actions.InsertFavouritePlaceAction
import actions.ObserveCurrentCoordinateAtZoomAction
import pelvinex.PelviNexConfigurationSelector
import home.HomeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import stops.ObserveNearbyStopsAction

internal object HomeViewModelFactory : Function2<Scope, ParametersHolder, HomeViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): HomeViewModel {
        val observeNearbyStopsAction = scope.get<ObserveNearbyStopsAction>()
        val appInfoRepository = scope.get<AppInfoRepository>()
        val observeCurrentCoordinateAtZoomAction =
            scope.get<ObserveCurrentCoordinateAtZoomAction>()
        val insertFavouritePlaceAction = scope.get<InsertFavouritePlaceAction>()
        val pelviNexConfigurationSelector =
            scope.get<PelviNexConfigurationSelector>()
        // Arguments are passed in constructor order, which differs from the order they were
        // resolved in: appInfoRepository comes first here, though it was resolved second.
        return HomeViewModel(
            appInfoRepository,
            observeNearbyStopsAction,
            observeCurrentCoordinateAtZoomAction,
            insertFavouritePlaceAction,
            pelviNexConfigurationSelector,
        )
    }
}
