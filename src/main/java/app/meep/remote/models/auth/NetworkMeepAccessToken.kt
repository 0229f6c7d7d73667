package app.meep.remote.models.auth

import json.JsonName

/**
 * expires_in is a duration that toAccessToken turns into an absolute deadline.
 */
data class NetworkMeepAccessToken(
    @field:JsonName(name = "access_token") val accessToken: String,
    @field:JsonName(name = "refresh_token") val refreshToken: String,
    @field:JsonName(name = "expires_in") val expires: Long
)
