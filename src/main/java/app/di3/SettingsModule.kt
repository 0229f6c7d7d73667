/*
 * Koin definition exposing Preferences.settings as the Settings binding; the value comes from that
 * property, not from the scope.
 */
package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import preferences.Preferences
import preferences.Settings

data object SettingsModule : Function2<Scope, ParametersHolder, Settings> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Settings {
        return Preferences.settings
    }
}
