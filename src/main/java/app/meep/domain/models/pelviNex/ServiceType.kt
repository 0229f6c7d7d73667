package app.meep.domain.models.pelviNex

/**
 * The service a zone or route runs: a city's ([Urban]) or a [Shuttle]'s (runs between set stops,
 * booked seat by seat at the shuttle checkout); Unknown when not given.
 */
enum class ServiceType {
    Unknown,
    Urban,
    Shuttle;

    companion object {
        /** The server's code (the name in capitals); anything else is Unknown. */
        fun find(serviceType: String?): ServiceType = entries.find { it.name.uppercase() == serviceType } ?: Unknown
    }
}
