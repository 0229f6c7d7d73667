package navigation

import androidx.navigation.NavController
import app.common.R
import app.meep.common.models.trips.toTripDetailUI
import app.meep.pastTripDetail.PastTripDetailFragmentArgs
import destinations.JourneyDestination
import mappers.TicketUiMapper
import realtime.RealtimeActivityArgs
import ticket.ShowTicketArgs

/**
 * Opens a journey of the trip history: a journey with an operator's ticket shows the ticket, any
 * other its past trip's detail; a ride in progress opens the realtime trip screen.
 */
class JourneyNavigator {

    fun navigate(navController: NavController, rideUid: String) =
        navController.navigate(R.id.realtimeActivity, RealtimeActivityArgs(rideUid).toBundle())

    fun navigate(navController: NavController, data: JourneyDestination) {
        when (data) {
            is JourneyDestination.Detail -> {
                val ticket = data.reserve.reserveLegs.firstNotNullOfOrNull { it.pelviNexLegReserve?.travelTicket }
                    ?: return navController.navigate(
                        R.id.pastTripDetailFragment,
                        PastTripDetailFragmentArgs(data.reserve.toTripDetailUI()).toBundle(),
                    )
                navController.navigate(R.id.showTicketDialog, ShowTicketArgs(TicketUiMapper.map(ticket)).toBundle())
            }
        }
    }
}
