package tripmap

import app.meep.domain.models.realtime.VehicleLocation

/** The trip's vehicle as last seen; none until its first position arrives. */
data class AnalyticsProvider(val vehicleLocation: VehicleLocation?)
