package checkout

import app.meep.domain.models.PassengerOptions
import app.meep.domain.models.paymentmethod.travelCard.PreReserveToken
import app.meep.domain.models.resource.StopResource
import app.meep.domain.models.time.InstantRange
import java.time.OffsetDateTime

/** A one-way trip, or one with its return leg. */
enum class SelectionMode { SINGLE, MULTIPLE }

/**
 * What the user has chosen for a shuttle trip: the stops, departure [date] (and [timeSlot], the
 * return leg's departure), passengers, the priced trip and the payment method.
 */
data class CheckoutSelection(
    val mode: SelectionMode = SelectionMode.SINGLE,
    val passengers: List<PassengerOptions> = emptyList(),
    val pickUp: StopResource? = null,
    val dropOff: StopResource? = null,
    val date: OffsetDateTime? = null,
    val returnDateTime: OffsetDateTime? = null,
    val timeSlot: OffsetDateTime? = null,
    val startTimeRange: InstantRange? = null,
    val returnStartTimeRange: InstantRange? = null,
    val price: Double? = null,
    val returnPrice: Double? = null,
    val preReserveToken: PreReserveToken? = null,
    val paymentMethodId: String? = null,
    val paymentTypeId: String? = null,
    val isLoading: Boolean = false,
)
