package app.meep.domain.models.transit

/** A transit route's id. */
data class RouteId(val value: String)
