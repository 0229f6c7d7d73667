package app.meep.domain.models.reserve

import java.io.Serializable

/** The token of a reserve, as the screens that open one take it. */
data class ReserveToken(val value: String) : Serializable
