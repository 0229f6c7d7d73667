package app.meep.domain.models.pelviNex

/**
 * A transport filter of the home map: the resources of the company zones whose mode falls under
 * the chosen types are shown.
 */
enum class TransportType {
    Transit,
    BicycleSharing,
    VehicleSharing,
    Taxi,
    OnDemand,
    Shuttle,
    Parking,
    ChargingPoint,
    GeneralServices;

    fun isTaxi(): Boolean = this == Taxi

    fun isOnDemand(): Boolean = this == OnDemand

    fun isShuttle(): Boolean = this == Shuttle

    companion object {
        /** The type a company zone's [mode] is filtered under; null for modes without map resources. */
        fun of(mode: TransportMode): TransportType? = when {
            mode.isTransit() -> Transit
            mode == TransportMode.BicycleSharing -> BicycleSharing
            mode.isSharing -> VehicleSharing
            mode == TransportMode.TaxiOnDemand -> Taxi
            mode == TransportMode.OnDemand -> OnDemand
            mode.isParking -> Parking
            mode.isChargingPoint -> ChargingPoint
            mode.isGeneralServicesLaaS() -> GeneralServices
            else -> null
        }

        /** The type [zone] is filtered under: a shuttle's zone is the [Shuttle], any other goes by its mode. */
        fun of(zone: PelviNex): TransportType? =
            if (zone.serviceType == ServiceType.Shuttle) Shuttle else of(zone.transportMode)
    }
}
