/*
 * Carries the ticket to show through a Bundle, written and read under the same two keys.
 */
package ticket

import android.os.Bundle
import androidx.navigation.NavArgs
import app.meep.showticket.TicketUI

/** The ticket to show; with [shouldFinish], closing it also finishes the activity that shows it. */
data class ShowTicketArgs(val ticket: TicketUI, val shouldFinish: Boolean = false) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putSerializable("ticket", ticket)
        putBoolean("shouldFinish", shouldFinish)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShowTicketArgs {
            // The class loader is set so that the serialized TicketUI can be resolved when the
            // bundle is read.
            bundle.classLoader = ShowTicketArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val ticket = bundle.getSerializable("ticket") as? TicketUI
                ?: throw IllegalArgumentException("Required argument \"ticket\" is missing")
            // A missing shouldFinish key reads as false, which matches the constructor's default.
            return ShowTicketArgs(ticket, bundle.getBoolean("shouldFinish", false))
        }
    }
}
