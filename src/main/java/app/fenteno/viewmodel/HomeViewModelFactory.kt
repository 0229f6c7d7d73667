package app.fenteno.viewmodel

import actions.AppInfoRepository
import actions.InsertFavouritePlaceAction
import actions.ObserveCurrentCoordinateAtZoomAction
import pelvinex.PelviNexConfigurationSelector
import home.HomeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import stops.ObserveNearbyStopsAction

internal object HomeViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Builds a new HomeViewModel on each call from dependencies found in the scope. Any params
     * passed in are not read.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val observeNearbyStopsAction = scope.a(null, null, ObserveNearbyStopsAction::class) as ObserveNearbyStopsAction
        val appInfoRepository = scope.a(null, null, AppInfoRepository::class) as AppInfoRepository
        val observeCurrentCoordinateAtZoomAction =
            scope.a(null, null, ObserveCurrentCoordinateAtZoomAction::class) as ObserveCurrentCoordinateAtZoomAction
        val insertFavouritePlaceAction = scope.a(null, null, InsertFavouritePlaceAction::class) as InsertFavouritePlaceAction
        val pelviNexConfigurationSelector =
            scope.a(null, null, PelviNexConfigurationSelector::class) as PelviNexConfigurationSelector
        // The constructor takes appInfoRepository first, although it is resolved second. Keep this
        // argument order in step with HomeViewModel's constructor.
        return HomeViewModel(
            appInfoRepository,
            observeNearbyStopsAction,
            observeCurrentCoordinateAtZoomAction,
            insertFavouritePlaceAction,
            pelviNexConfigurationSelector,
        )
    }
}
