/*
 * Holds one reservation as plain data: the trip's start and end places with coordinates, ticket
 * and fare details, validity and refund dates, status flags, and its legs as a nullable list.
 */
package app.meep.remote.models.booking.reserve

import app.meep.remote.models.NetworkFarePrice
import app.meep.remote.models.NetworkTripPlanResult
import java.util.Date

/**
 * As a data class, equality, hashCode and copy() cover every listed field; origin coordinates are
 * required, while destination coordinates, legs, trip plan and fare may be null.
 */
data class NetworkReserve(
  val date: Date,
  val fromPlace: String?,
  val fromPlaceLat: Double,
  val fromPlaceLon: Double,
  val toPlace: String?,
  val toPlaceLat: Double?,
  val toPlaceLon: Double?,
  val reserveLegs: List<NetworkReserveLeg>?,
  val confirmed: Boolean,
  val fullyCancelled: Boolean,
  val token: String,
  val tripPlan: NetworkTripPlanResult?,
  val zoneName: String?,
  val ticketYear: Int,
  val ticketNumber: Int,
  val distance: Double,
  val farePrice: NetworkFarePrice?,
  val ticketRef: String?,
  val startDate: Date?,
  val endDate: Date?,
  val expirationDate: Date?,
  val pelviNexIds: List<String>?,
  val virtual: Boolean,
  val refundableLimitTime: Date?,
  val ticketCompanyId: String,
  val cancelable: Boolean
)
