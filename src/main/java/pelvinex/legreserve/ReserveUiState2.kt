package pelvinex.legreserve

import app.meep.domain.models.MeepResource
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.tripplan.TripStatusWithActions
import pelvinex.features.ParkingFlags

/**
 * The company-zone leg screen's state: loading until the first status arrives, [isCancelled] once
 * the user has cancelled the leg, [isEnabled] while the last action was refused by the operator.
 */
data class ReserveUiState2(
    val isLoading: Boolean,
    val isCancelled: Boolean,
    val tripStatusWithActions: TripStatusWithActions?,
    val pelviNex: PelviNex?,
    val parkingFlags: ParkingFlags?,
    val isEnabled: Boolean = false,
    /** The bicycle stations of the leg's company zone, once loaded; null until then or after a failed load. */
    val bicycleSharing: List<MeepResource.Item.Single.VehicleSharing.BicycleSharing>? = null,
) {
    /** Whether the zone's parking flags have arrived. */
    val flagsLoaded: Boolean get() = parkingFlags != null
}
