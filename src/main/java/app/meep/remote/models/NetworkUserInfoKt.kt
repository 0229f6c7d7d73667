/*
 * Copies each network user field one-to-one into the domain UserInfo.
 */
package app.meep.remote.models

import app.meep.domain.models.UserInfo

fun NetworkUserInfo.toDomain() = UserInfo(
    id = id,
    email = email,
    name = name,
    surname = surname,
    alternateId = alternateId,
)
