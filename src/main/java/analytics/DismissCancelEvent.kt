package analytics

import app.meep.domain.models.pelviNex.PelviNexId
import app.meep.domain.models.pelviNex.TransportMode

/** The user kept the trip instead of cancelling it while on the leg [legIndex], run by [pelviNexId] in [transportMode]. */
data class DismissCancelEvent(val legIndex: Int, val pelviNexId: PelviNexId?, val transportMode: TransportMode)
