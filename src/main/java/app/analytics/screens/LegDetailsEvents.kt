package app.analytics.screens

import app.meep.domain.models.pelviNex.PelviNexId
import app.meep.domain.models.pelviNex.TransportMode

/** The stops of a reserve's leg [legIndex], run by [pelviNexId] in [transportMode], were shown. */
data class LegDetailsOpenedEvent(val legIndex: Int, val pelviNexId: PelviNexId?, val transportMode: TransportMode)

/** The stops of a reserve's leg [legIndex] were hidden again. */
data class LegDetailsClosedEvent(val legIndex: Int, val pelviNexId: PelviNexId?, val transportMode: TransportMode)
