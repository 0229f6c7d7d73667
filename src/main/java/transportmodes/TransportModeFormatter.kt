/*
 * Maps a mode's info to a localised name; the mode picks the string resource, and several modes
 * share one. Any mode not listed gets the generic name.
 */
package transportmodes

import android.content.res.Resources
import app.common.R
import app.meep.domain.models.pelviNex.RouteType
import app.meep.domain.models.pelviNex.TransportMode
import app.meep.domain.models.pelviNex.TransportModeInfo

/** The name of a transport mode; a bus is named by its route type. */
class TransportModeFormatter(private val resources: Resources) {
    fun getName(info: TransportModeInfo): String = resources.getString(
        when (info.transportMode) {
            // The detail counts only when it is the Bus kind. E.g. a bus whose route type is
            // InterUrban gets the interurban name; a missing detail or any other route type gets
            // the plain bus name.
            TransportMode.Bus -> when ((info.transportModeDetail as? TransportModeInfo.TransportModeDetail.Bus)?.routeType) {
                RouteType.InterUrban -> R.string.transport_mode_interurban_bus
                else -> R.string.transport_mode_bus
            }
            // Cable cars are named as trams.
            TransportMode.Tram, TransportMode.CableCar -> R.string.transport_mode_tram
            TransportMode.Subway -> R.string.transport_mode_subway
            // Funiculars are named as trains.
            TransportMode.Rail, TransportMode.Funicular -> R.string.transport_mode_train
            TransportMode.Ferry -> R.string.transport_mode_ferry
            TransportMode.Walk -> R.string.transport_mode_walk
            TransportMode.Bicycle, TransportMode.BicycleSharing -> R.string.transport_mode_bicycle
            // Owned cars, shared cars and car parks all get the same car name.
            TransportMode.Car, TransportMode.CarSharing, TransportMode.CarPark -> R.string.transport_mode_car
            TransportMode.MotoSharing -> R.string.transport_mode_moto
            TransportMode.KickScooterSharing -> R.string.transport_mode_scooter
            TransportMode.OnDemand, TransportMode.TaxiOnDemand -> R.string.transport_mode_on_demand
            else -> R.string.transport_mode_other
        },
    )
}
