/*
 * Maps transport category strings to enum constants and marks which categories count as on demand.
 */
package app.meep.domain.models.pelviNex

enum class TransportCategory(val transportCategory: String) {
    Unknown("UNKNOWN"),
    Transit("TRANSIT"),
    VehicleSharing("VEHICLE_SHARING"),
    Taxi("TAXI"),
    OnDemand("ONDEMAND"),
    TaxiOnDemand("TAXI_ONDEMAND"),
    CarPark("CAR_PARK");

    fun isOnDemand() = when (this) {
        Taxi, OnDemand, TaxiOnDemand -> true
        else -> false
    }

    companion object {
        /**
         * The match is exact and case-sensitive, so any unmatched string, such as "taxi", falls
         * back to Unknown.
         */
        fun find(transportCategory: String): TransportCategory = values()
            .find { it.transportCategory == transportCategory } ?: Unknown
    }
}
