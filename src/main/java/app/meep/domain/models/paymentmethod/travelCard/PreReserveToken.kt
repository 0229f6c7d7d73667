package app.meep.domain.models.paymentmethod.travelCard

/** The backend's hold on a priced trip, until it is booked. */
data class PreReserveToken(val value: String)
