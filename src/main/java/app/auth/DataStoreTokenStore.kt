/*
 * Persists the three parts of an AccessToken under three preference keys and turns their stored
 * values back into a token, as a flow that follows every edit.
 */
package app.auth

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.meep.domain.models.auth.AccessToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * [TokenStore] in the app's Preferences DataStore.
 */
internal class DataStoreTokenStore(private val dataStore: DataStore<Preferences>) : TokenStore {

    override suspend fun saveAccessToken(token: AccessToken) {
        // All three keys change in one edit, so a reader never sees a token half written.
        dataStore.edit {
            it[ACCESS] = token.accessHashToken
            it[REFRESH] = token.refreshHashToken
            it[EXPIRES] = token.expires
        }
    }

    /**
     * A token exists only while the access key does; a missing refresh part reads as empty and a
     * missing expiry as 0.
     */
    override val accessToken: Flow<AccessToken?> = dataStore.data.map { preferences ->
        preferences[ACCESS]?.let { AccessToken(it, preferences[REFRESH].orEmpty(), preferences[EXPIRES] ?: 0L) }
    }

    override suspend fun clearAccessToken() {
        dataStore.edit {
            it.remove(ACCESS)
            it.remove(REFRESH)
            it.remove(EXPIRES)
        }
    }

    private companion object {
        val ACCESS = stringPreferencesKey("auth_access_token")
        val REFRESH = stringPreferencesKey("auth_refresh_token")
        val EXPIRES = longPreferencesKey("auth_token_expires")
    }
}
