package app.navigation.screens

import androidx.fragment.app.FragmentManager
import app.meep.showticket.ShowTicketFullScreenDialog
import app.meep.showticket.TicketUI
import ticket.ShowTicketArgs

/** A ticket, turned to its front, over the screen. */
class ShowTicketScreen(private val fragmentManager: FragmentManager) : (TicketUI) -> Unit {
    override fun invoke(ticket: TicketUI) =
        ShowTicketFullScreenDialog().apply { arguments = ShowTicketArgs(ticket).toBundle() }
            .show(fragmentManager, "ticket")
}
