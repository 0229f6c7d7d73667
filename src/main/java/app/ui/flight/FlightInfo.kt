package app.ui.flight

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.meep.domain.models.airport.Flight
import java.time.format.DateTimeFormatter
import text.BodyText

/** The flight the trip goes to: number, airports and departure time. */
@Composable
fun FlightInfo(modifier: Modifier = Modifier, flight: Flight) = BodyText(
    "${flight.iatCompany}${flight.flightNumber} ${flight.iatAirportFrom} → ${flight.iatAirportTo} " +
        flight.estimatedDateFrom.format(DateTimeFormatter.ofPattern("HH:mm")),
    modifier,
)
