package app.meep.domain.models.stop

import app.meep.domain.models.pelviNex.PelviNex

/**
 * A transit stop; [pelviNex] is its company zone once looked up, null until then.
 */
data class Stop(
    val id: String,
    val name: String,
    val pelviNexId: String,
    val lat: Double,
    val lon: Double,
    val pelviNex: PelviNex?,
)
