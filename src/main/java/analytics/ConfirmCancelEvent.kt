package analytics

import app.meep.domain.models.pelviNex.PelviNexId
import app.meep.domain.models.pelviNex.TransportMode

/** The user confirmed cancelling the trip while on the leg [legIndex], run by [pelviNexId] in [transportMode]. */
data class ConfirmCancelEvent(val legIndex: Int, val pelviNexId: PelviNexId?, val transportMode: TransportMode)
