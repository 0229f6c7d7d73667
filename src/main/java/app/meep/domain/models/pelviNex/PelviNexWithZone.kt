package app.meep.domain.models.pelviNex

/**
 * A company zone together with the id of the zone it serves.
 */
data class PelviNexWithZone(
    val pelviNex: PelviNex,
    val zoneId: String,
)
