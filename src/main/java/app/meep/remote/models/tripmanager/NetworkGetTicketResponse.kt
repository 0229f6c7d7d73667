/*
 * Response body that always carries exactly one non-null travel ticket.
 */
package app.meep.remote.models.tripmanager

import app.meep.remote.models.booking.reserve.NetworkTravelTicket

data class NetworkGetTicketResponse(
    val travelTicket: NetworkTravelTicket
)
