package app.navigation.screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import app.common.R
import app.meep.common.models.trips.TripDetailUI
import app.meep.pastTripDetail.PastTripDetailFragmentArgs
import app.meep.showticket.ShowTicketFullScreenDialog
import app.meep.showticket.TicketUI
import ticket.ShowTicketArgs

/** A ticket, turned to its front, over the screen. */
class ShowTicketScreen(private val fragmentManager: FragmentManager) : (TicketUI) -> Unit {
    override fun invoke(ticket: TicketUI) =
        ShowTicketFullScreenDialog().apply { arguments = ShowTicketArgs(ticket).toBundle() }
            .show(fragmentManager, "ticket")
}

/** A past trip's detail (or one leg's), over [host] in the main navigation. */
class ShowTripDetailScreen(private val host: Fragment) : (TripDetailUI) -> Unit {
    override fun invoke(trip: TripDetailUI) =
        host.findNavController().navigate(R.id.pastTripDetailFragment, PastTripDetailFragmentArgs(trip).toBundle())
}
