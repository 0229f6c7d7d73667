package app.di2

import app.repository.FavoritesRepository
import app.repository.PreferencesRepository
import app.repository.SettingsRepository
import app.stops.StopsRepository
import app.trip.TripRepository
import app.viewmodel.DashboardViewModel

/**
 * Argument order must match the DashboardViewModel constructor. Each lookup is cast with as, so a
 * result of another type throws ClassCastException.
 */
val DashboardViewModelFactory: (Yl.b_2, Vl.a_2) -> DashboardViewModel = { scope, _ ->
    DashboardViewModel(
        scope.a(null, null, StopsRepository::class) as StopsRepository,
        scope.a(null, null, FavoritesRepository::class) as FavoritesRepository,
        scope.a(null, null, TripRepository::class) as TripRepository,
        scope.a(null, null, PreferencesRepository::class) as PreferencesRepository,
        scope.a(null, null, SettingsRepository::class) as SettingsRepository,
    )
}
