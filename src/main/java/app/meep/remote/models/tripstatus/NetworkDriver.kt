/*
 * Maps a nullable network driver payload to the domain Driver.
 */
package app.meep.remote.models.tripstatus

import app.meep.domain.models.tripplan.Driver

data class NetworkDriver(
    val gender: String?,
    val id: String?,
    val name: String?,
    val phone: String?,
    val phoneCountryCode: String?,
    val photoUrl: String?
)

internal fun NetworkDriver.toDomain(): Driver {
    /**
     * Null strings become empty, except photoUrl, which stays nullable; gender goes through the
     * String? mapping.
     */
    return Driver(
        gender = gender.toDomain(),
        id = id.orEmpty(),
        name = name.orEmpty(),
        phone = phone.orEmpty(),
        phoneCountryCode = phoneCountryCode.orEmpty(),
        photoUrl = photoUrl
    )
}
