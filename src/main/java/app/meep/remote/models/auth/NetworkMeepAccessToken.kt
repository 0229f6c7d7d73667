/*
 * Token response parsed by Moshi, with snake_case JSON keys mapped through @Json names.
 */
package app.meep.remote.models.auth

import com.squareup.moshi.Json

data class NetworkMeepAccessToken(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String,
    @Json(name = "expires_in") val expires: Long
)
