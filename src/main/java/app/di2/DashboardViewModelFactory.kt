package app.di2

import app.repository.FavoritesRepository
import app.repository.PreferencesRepository
import app.repository.SettingsRepository
import app.stops.StopsRepository
import app.trip.TripRepository
import app.viewmodel.DashboardViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Argument order must match the DashboardViewModel constructor. Each repository is looked up by
 * its type alone, so an unbound one makes the lookup throw.
 */
val DashboardViewModelFactory: (Scope, ParametersHolder) -> DashboardViewModel = { scope, _ ->
    DashboardViewModel(
        scope.get<StopsRepository>(),
        scope.get<FavoritesRepository>(),
        scope.get<TripRepository>(),
        scope.get<PreferencesRepository>(),
        scope.get<SettingsRepository>(),
    )
}
