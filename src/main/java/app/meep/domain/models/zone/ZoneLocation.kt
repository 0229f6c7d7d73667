package app.meep.domain.models.zone

/**
 * Where a zone is: its place's name and country.
 */
data class ZoneLocation(
    val name: String,
    val country: ZoneCountry,
)
