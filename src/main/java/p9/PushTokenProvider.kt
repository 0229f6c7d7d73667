package p9

import app.meep.domain.models.push.PushToken

interface PushTokenProvider {

    /**
     * The token the push service currently holds, or null if it has issued none yet.
     */
    fun getToken(): PushToken?

    /**
     * The raw token value, or null when there is none, so callers must handle a missing value.
     */
    fun getTokenValue(): String?

    suspend fun updateEnabled(enabled: Boolean)

    suspend fun refreshToken()

    suspend fun saveToken(token: PushToken)

    /**
     * Returns the token saved in local storage, or null if none has been saved.
     */
    suspend fun handleMessage(): PushToken?
}
