package app.meep.domain.models.zone

import app.meep.domain.models.geometry.CoordinateBounds

/**
 * A zone the app serves, with the country it is in and the legal terms a new account there has
 * to accept; the map frames [placesBounds], else [bounds].
 */
data class Zone(
    val id: String,
    val name: String,
    val location: ZoneLocation,
    val legalTerms: LegalTerms,
    val bounds: CoordinateBounds? = null,
    val placesBounds: CoordinateBounds? = null,
)
