package environment

import appconfig.Config
import navigation.Navigation
import preferences.AppPreferences

/**
 * What the app runs with: the flavour's preferences, navigator and config.
 */
class AppEnvironment(
    val preferences: AppPreferences,
    val navigator: Navigation.Navigator,
    val config: Config,
)
