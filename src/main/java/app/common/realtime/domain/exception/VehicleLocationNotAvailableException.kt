/*
 * Exception carrying a fixed message saying vehicle location is unavailable.
 */
package app.common.realtime.domain.exception

class VehicleLocationNotAvailableException: Exception("Vehicle location not available")
