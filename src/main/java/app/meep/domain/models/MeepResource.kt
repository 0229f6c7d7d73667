/*
 * Models every kind of map marker as a sealed hierarchy, so a when over it must cover every case.
 * Clusters stand for counted points of one company zone, groups bundle transit stops that share a
 * position, and single items carry the fields each kind of resource needs to be shown. Every
 * Single kind overrides the same four identifying members plus position, and only Transit can go
 * into a Group.
 */
package app.meep.domain.models

import app.meep.domain.models.alerts.LocalizedAlert
import app.meep.domain.models.alerts.StopAndRouteLocalizedAlert
import app.meep.domain.models.charger.ChargingPointService
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.parking.InnerResource
import app.meep.domain.models.parking.ParkingSchedule
import app.meep.domain.models.parking.ParkingService
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.pelviNex.ResourceType
import app.meep.domain.models.pelviNex.ServiceType
import app.meep.domain.models.pelviNex.TransportMode
import app.meep.domain.models.realtime.LockType

/**
 * Something shown on the map: a cluster of points, or an item (one resource or a group of stops).
 */
sealed class MeepResource {
    /**
     * The point where the marker is drawn; for a Group this is the shared position of its stops.
     */
    abstract val position: Coordinate

    /**
     * Has no id, so it is not a Single. clusterPointCount is how many points it stands for.
     */
    data class Cluster(
        override val position: Coordinate,
        val pelviNex: PelviNex,
        val transportMode: TransportMode,
        val serviceType: ServiceType,
        val clusterPointCount: Int,
    ) : MeepResource()

    /**
     * Splits markers for one thing or for stops from clusters; a when over Item has only Group and
     * Single.
     */
    sealed class Item : MeepResource() {

        /** Transit stops at one place, shown as one marker. */
        data class Group(
            override val position: Coordinate,
            val resources: List<Single.Transit>,
        ) : Item() {
            /**
             * Worked out again on every read, in the order of resources.
             */
            val ids: List<String> get() = resources.map { it.id }
        }

        /**
         * Equality and hashing of each kind come from its own data-class fields, position
         * included, so a moved resource is a different value.
         */
        sealed class Single : Item() {
            abstract val id: String
            /**
             * The company zone the resource belongs to, already resolved from the id the backend
             * sends.
             */
            abstract val pelviNex: PelviNex
            abstract val transportMode: TransportMode
            abstract val serviceType: ServiceType

            /**
             * Only this kind is grouped by position and cached as a StopResource, by
             * RemoteMapRepository.
             */
            data class Transit(
                override val id: String,
                override val position: Coordinate,
                override val pelviNex: PelviNex,
                val isLiveService: Boolean,
                override val transportMode: TransportMode,
                override val serviceType: ServiceType,
                val localizedAlerts: List<LocalizedAlert>,
                val stopAndRouteLocalizedAlerts: List<StopAndRouteLocalizedAlert>,
                val name: String,
                val stopCode: String?,
            ) : Single() {
                /** The stop's name, followed by its code when [withCode] and it has one. */
                fun getStopName(withCode: Boolean): String =
                    if (withCode && stopCode != null) "$name ($stopCode)" else name
            }

            /**
             * A taxi carries only its plate and model beyond the shared identity.
             */
            data class TaxiVehicle(
                override val id: String,
                override val position: Coordinate,
                override val pelviNex: PelviNex,
                override val transportMode: TransportMode,
                override val serviceType: ServiceType,
                val licencePlate: String,
                val model: String,
            ) : Single()

            /**
             * Bicycle stations and other shared vehicles share resourceUrl, so it can be read
             * without knowing which of the two is held.
             */
            sealed class VehicleSharing : Single() {
                /** The operator's page for this vehicle or station, if any. */
                abstract val resourceUrl: String?

                /** A bicycle station (or a free-floating bicycle when [station] is false). */
                data class BicycleSharing(
                    override val id: String,
                    override val position: Coordinate,
                    override val pelviNex: PelviNex,
                    override val transportMode: TransportMode,
                    override val serviceType: ServiceType,
                    override val resourceUrl: String?,
                    val allowDropoffOutsideStations: Boolean,
                    val availableResources: Int,
                    val bikesAvailable: Int,
                    val name: String,
                    val realTimeData: Boolean,
                    val resources: List<InnerResource>,
                    val spacesAvailable: Int,
                    val station: Boolean,
                ) : VehicleSharing()

                /** One shared vehicle other than a bicycle: car, moto, scooter. */
                data class Sharing(
                    override val id: String,
                    override val position: Coordinate,
                    override val pelviNex: PelviNex,
                    override val transportMode: TransportMode,
                    override val serviceType: ServiceType,
                    override val resourceUrl: String?,
                    val batteryLevel: Int?,
                    val helmets: Int,
                    val licencePlate: String,
                    val lockTypes: List<LockType>?,
                    val model: String,
                    val priceByInterval: List<PriceByInterval>,
                    val pricePerMinuteDriving: Double?,
                    val range: Int?,
                    val realTimeData: Boolean,
                    val resourceImageId: String,
                    val resourceType: ResourceType,
                ) : VehicleSharing()
            }

            /**
             * Spaces, schedules and inner resources are kept apart from the other kinds, so
             * parking is matched on its own in a when.
             */
            data class Parking(
                override val id: String,
                override val position: Coordinate,
                override val pelviNex: PelviNex,
                override val transportMode: TransportMode,
                override val serviceType: ServiceType,
                val name: String,
                val resources: List<InnerResource>,
                val parkingService: ParkingService?,
                val schedules: List<ParkingSchedule>,
                val spacesAvailable: Int,
            ) : Single()

            /**
             * Holds the plug service, which may be absent, next to the point's name.
             */
            data class ElectricChargingPoint(
                override val id: String,
                override val position: Coordinate,
                override val pelviNex: PelviNex,
                override val transportMode: TransportMode,
                override val serviceType: ServiceType,
                val plugService: ChargingPointService?,
                val name: String,
            ) : Single()

            /**
             * Here resourceUrl is this class's own field, not the VehicleSharing member, so code
             * that matches VehicleSharing never reaches it.
             */
            data class GeneralServicesLaaS(
                override val id: String,
                override val position: Coordinate,
                override val pelviNex: PelviNex,
                override val transportMode: TransportMode,
                override val serviceType: ServiceType,
                val description: String,
                val imagesUrls: List<String>,
                val name: String,
                val resourceUrl: String?,
            ) : Single()

            /** A resource whose mode the app cannot show in any other way. */
            data class Unknown(
                override val id: String,
                override val position: Coordinate,
                override val pelviNex: PelviNex,
                override val transportMode: TransportMode,
                override val serviceType: ServiceType,
            ) : Single()
        }
    }
}
