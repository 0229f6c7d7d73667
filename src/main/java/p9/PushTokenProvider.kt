package p9

import app.meep.domain.models.push.PushToken

interface PushTokenProvider {

    fun getToken(): PushToken

    /**
     * May return null, unlike getToken, so callers must handle a missing value.
     */
    fun getTokenValue(): String?

    suspend fun updateEnabled(enabled: Boolean)

    suspend fun refreshToken()

    suspend fun saveToken(token: PushToken)

    suspend fun handleMessage()
}
