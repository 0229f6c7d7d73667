package app.meep.domain.models.zone

/**
 * A zone the app serves, with the country it is in and the legal terms a new account there has
 * to accept.
 */
data class Zone(
    val id: String,
    val name: String,
    val location: ZoneLocation,
    val legalTerms: LegalTerms,
)
