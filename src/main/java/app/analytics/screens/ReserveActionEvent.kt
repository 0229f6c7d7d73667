package app.analytics.screens

import app.meep.domain.models.pelviNex.PelviNexId
import app.meep.domain.models.pelviNex.TransportMode

/** The user acted on the leg [legSelected] of a reserve, run by [targetCompanies] in mode [type]. */
data class ReserveActionEvent(val legSelected: Int, val targetCompanies: PelviNexId?, val type: TransportMode)
