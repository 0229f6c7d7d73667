package app.meep.domain.models.reserve

import app.meep.domain.models.Fare
import app.meep.domain.models.pelviNex.PelviNex
import java.io.Serializable
import java.util.Date

/**
 * The booking of a leg with one company zone. The trip must be started before
 * [activationActionLimitDate]; cancelling after [noRefundCancellationLimitDate] is not refunded.
 */
data class PelviNexLegReserve(
    val baggageId: String,
    val cancelled: Boolean,
    val pelviNex: PelviNex,
    val pelviNexReserveData: String,
    val pelviNexReserveId: String?,
    val created: Boolean,
    val createdDate: Date,
    val id: Long,
    val passengerId: String,
    val token: String,
    val type: String,
    val activationActionLimitDate: Date,
    val noRefundCancellationLimitDate: Date?,
    val fare: Fare,
    val travelTicket: TravelTicket?,
    val cancelledOperator: Boolean,
) : Serializable {
    /** [pelviNexReserveData] read as the operator's booking data; null when it is not a JSON object. */
    val pelviNexReserveDataMap: PelviNexReserveData? get() = PelviNexReserveData.parse(pelviNexReserveData)
}
