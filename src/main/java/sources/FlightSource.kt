package sources

import app.meep.domain.models.airport.Flight
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The flight the user is travelling to catch, if any, shared by the screens that plan for it. */
class FlightSource {
    private val mutableFlight = MutableStateFlow<Flight?>(null)
    val flight: StateFlow<Flight?> = mutableFlight

    fun select(flight: Flight?) {
        mutableFlight.value = flight
    }
}
