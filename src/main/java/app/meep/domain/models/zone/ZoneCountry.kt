package app.meep.domain.models.zone

/**
 * A zone's country; [countryCode] is its ISO code.
 */
data class ZoneCountry(
    val name: String,
    val countryCode: String,
)
