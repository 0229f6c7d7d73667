package app.meep.domain.models.pelviNex

/**
 * The group a company zone is filtered under; [transportFilterCategory] is the server's code.
 */
enum class TransportFilterCategory(val transportFilterCategory: String) {
    Unknown("UNKNOWN"),
    Transit("TRANSIT"),
    VehicleSharing("VEHICLE_SHARING"),
    Taxi("TAXI"),
    OnDemand("ONDEMAND"),
    CarPark("CAR_PARK");

    companion object {
        /** Exact, case-sensitive match; anything else is Unknown. */
        fun find(transportFilterCategory: String): TransportFilterCategory = entries
            .find { it.transportFilterCategory == transportFilterCategory } ?: Unknown
    }
}
