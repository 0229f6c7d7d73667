/*
 * Maps a token response to the domain AccessToken.
 */
@file:JvmName("NetworkMeepAccessTokenKt")

package app.meep.remote.models.auth

import app.meep.domain.models.auth.AccessToken

import java.time.Instant

fun NetworkMeepAccessToken.toAccessToken(): AccessToken {
    // The expires_in value is read as seconds and turned into an absolute epoch-millisecond
    // deadline: 3600 gives now plus 3,600,000.
    return AccessToken(
        accessHashToken = accessToken,
        refreshHashToken = refreshToken,
        expires = (expires * 1000 + Instant.now().toEpochMilli())
    )
}
