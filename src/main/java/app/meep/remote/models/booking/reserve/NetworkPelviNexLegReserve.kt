package app.meep.remote.models.booking.reserve

import app.meep.remote.models.NetworkFarePrice
import java.io.Serializable
import java.util.Date

/**
 * Uses java.io.Serializable, so NetworkFarePrice, NetworkTravelTicket and other non-null field
 * values must also be serializable for Java serialization to succeed.
 */
data class NetworkPelviNexLegReserve(
    val baggageId: String?,
    val cancelled: Boolean,
    val pelviNexId: String?,
    val pelviNexReserveData: String?,
    val pelviNexReserveId: String?,
    val created: Boolean,
    val createdDate: Date?,
    val id: Long,
    val passengerId: String?,
    val token: String?,
    val type: String?,
    val activationActionLimitDate: Date,
    val noRefundCancellationLimitDate: Date?,
    val farePrice: NetworkFarePrice,
    val travelTicket: NetworkTravelTicket?,
    val paymentStatus: String?,
    val cancelledOperator: Boolean
) : Serializable
