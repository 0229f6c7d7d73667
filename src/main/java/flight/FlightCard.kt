/*
 * Lays out one flight as a row: a weighted column with the title, FlightInfo and a status line,
 * plus a small spinner at the end while a reload runs.
 */
package flight

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.R
import app.meep.domain.models.airport.Flight
import app.ui.flight.FlightInfo
import text.BodyText
import text.TitleText

/** The trip's flight: number and destination, times and gate; [isLoading] while its state is read again. */
@Composable
fun FlightCard(modifier: Modifier, flight: Flight, isLoading: Boolean) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            // The carrier code and the flight number are joined with no gap, so "XX" and "123"
            // give "XX123", and the destination code follows.
            TitleText(stringResource(R.string.reserve_detail_flight, flight.iatCompany + flight.flightNumber, flight.iatAirportTo))
            FlightInfo(flight = flight)
            // Blank parts are dropped so no stray separator shows, and the state, terminal and
            // gate are joined with " · ".
            BodyText(listOf(flight.flightState, flight.terminalFrom, flight.onboardingGate1).filter { it.isNotBlank() }.joinToString(" · "))
        }
        if (isLoading) CircularProgressIndicator(Modifier.size(24.dp))
    }
}
