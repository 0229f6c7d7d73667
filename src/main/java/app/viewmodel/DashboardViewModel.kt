package app.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.FavoritesRepository
import app.repository.PreferencesRepository
import app.repository.SettingsRepository
import app.stops.StopsRepository
import app.trip.TripRepository

/**
 * View model of the dashboard: stops, favourites and trips, shown with the user's preferences and
 * settings. Built by Koin as a factory (app.di2.appModule), so each request gets a new instance.
 */
class DashboardViewModel(
    private val stopsRepository: StopsRepository,
    private val favoritesRepository: FavoritesRepository,
    private val tripRepository: TripRepository,
    private val preferencesRepository: PreferencesRepository,
    private val settingsRepository: SettingsRepository,
) : ViewModel()
