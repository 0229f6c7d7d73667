/*
 * Pairs a vehicle location with an optional PelviNex, which may be null.
 */
package app.meep.common.models.realtime

import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.realtime.VehicleLocation

data class VehicleLocationUi(
val vehicleLocation: VehicleLocation,
val pelviNex: PelviNex?
)
