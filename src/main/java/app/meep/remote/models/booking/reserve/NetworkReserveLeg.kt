/*
 * Describes one leg of a reservation: places and coordinates, start and end dates, fare id,
 * transport mode, and creation and cancellation flags.
 */
package app.meep.remote.models.booking.reserve

import app.meep.domain.models.pelviNex.TransportMode
import java.io.Serializable
import java.util.Date

/**
 * This is a plain class, not a data class, so instances compare by identity rather than by field
 * values.
 */
class NetworkReserveLeg(
  val pelviNexLegReserves: List<NetworkPelviNexLegReserve>?,
  val endDate: Date?,
  val fareId: Long,
  val fromPlace: String?,
  val fromPlaceLat: Double,
  val fromPlaceLon: Double,
  val fullyCancelled: Boolean,
  val fullyCreated: Boolean,
  val id: Long,
  val startDate: Date?,
  val toPlace: String?,
  val toPlaceLat: Double,
  val toPlaceLon: Double,
  val token: String?,
  val transportMode: TransportMode
) : Serializable
