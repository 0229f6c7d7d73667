package app.meep.domain.models.reserve

import java.io.Serializable

/** The token of a leg's company-zone booking, as the screens that open one take it. */
data class PelviNexLegReserveToken(val value: String) : Serializable
