package app.auth

import app.meep.domain.models.auth.AccessToken
import kotlinx.coroutines.flow.Flow

/**
 * Keeps the session's token on the device.
 */
interface TokenStore {
    suspend fun saveAccessToken(token: AccessToken)
    /**
     * The kept token; null before any save and after [clearAccessToken].
     */
    val accessToken: Flow<AccessToken?>

    /** Forgets the kept token (signing out). */
    suspend fun clearAccessToken()
}
