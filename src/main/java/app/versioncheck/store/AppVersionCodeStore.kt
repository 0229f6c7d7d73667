/*
 * Persists one integer version code under a single Preferences DataStore key. Saving overwrites
 * the stored value, and reading takes the first emitted snapshot and returns 0 when no code has
 * been saved yet.
 */
package app.versioncheck.store

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.first
import versioncheck.VersionCodeStore

class AppVersionCodeStore(
    private val dataStore: DataStore<Preferences>
) : VersionCodeStore {

    override suspend fun saveVersionCode(versionCode: Int) {
        dataStore.edit { preferences ->
            preferences[VERSION_CODE_KEY] = versionCode
        }
    }

    override suspend fun getVersionCode(): Int {
        return dataStore.data.first()[VERSION_CODE_KEY] ?: 0
    }

    companion object {
        private val VERSION_CODE_KEY = intPreferencesKey("current_version_code")
    }
}
