package app.analytics.screens

import app.meep.domain.models.pelviNex.PelviNexId
import app.meep.domain.models.pelviNex.TransportMode

/** The user left the leg [previousStep] of a reserve, run by [targetCompanies] in mode [type], for another. */
data class LegChangedEvent(val previousStep: Int, val targetCompanies: PelviNexId?, val type: TransportMode)
