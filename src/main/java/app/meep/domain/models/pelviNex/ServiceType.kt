package app.meep.domain.models.pelviNex

/**
 * Whether a zone or route serves a city or runs between towns; Unknown when not given.
 */
enum class ServiceType {
    Unknown,
    Urban,
}
