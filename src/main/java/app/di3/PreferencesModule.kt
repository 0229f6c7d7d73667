/*
 * Koin definition exposing the store held in Preferences.preferences; nothing new is created, so
 * all consumers share what that property returns.
 */
package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import preferences.PreferenceDataStore
import preferences.Preferences

data object PreferencesModule : Function2<Scope, ParametersHolder, PreferenceDataStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PreferenceDataStore {
        return Preferences.preferences
    }
}
