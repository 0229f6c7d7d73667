package app.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.SettingsRepository

/**
 * View model of a screen that only depends on the user's settings. Built by Koin as a factory
 * (app.di2.appModule), so each request gets a new instance.
 */
class ScreenViewModel(
    private val settingsRepository: SettingsRepository,
) : ViewModel()
