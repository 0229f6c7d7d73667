package app.meep.remote.models

import app.meep.domain.models.pelviNex.PelviNex

/**
 * The zone list may be empty, and nothing here checks it against the leg's pelviNexId.
 */
data class NetworkLegWithCompanyZones(val networkLeg: NetworkLeg, val companyZones: List<PelviNex>)
