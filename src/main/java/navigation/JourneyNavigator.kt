package navigation

import androidx.navigation.NavController
import app.common.R
import destinations.JourneyDestination
import mappers.TicketUiMapper
import ticket.ShowTicketArgs

/**
 * Opens a journey of the trip history: a journey with an operator's ticket shows the ticket. The
 * trip in progress and a past trip's detail open nothing until their screens join.
 */
class JourneyNavigator {

    fun navigate(navController: NavController, rideUid: String) = Unit

    fun navigate(navController: NavController, data: JourneyDestination) {
        when (data) {
            is JourneyDestination.Detail -> {
                val ticket = data.reserve.reserveLegs.firstNotNullOfOrNull { it.pelviNexLegReserve?.travelTicket } ?: return
                navController.navigate(R.id.showTicketDialog, ShowTicketArgs(TicketUiMapper.map(ticket)).toBundle())
            }
        }
    }
}
