package app.meep.domain.models.pelviNex

/**
 * Identifier of a PelviNex (a transport zone).
 */
data class PelviNexId(val value: String)
