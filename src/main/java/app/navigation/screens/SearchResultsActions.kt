package app.navigation.screens

import android.content.Context
import android.content.Intent
import app.common.onthego.view.OnTheGoDetailActivity
import onthego.OnTheGoDetailArgs

// Where the on-demand search results lead.

/** Back to the destination above. */
typealias NavigateUpAction = () -> Unit

/** Back to the home map. */
typealias NavigateToHomeAction = NavigateToDefaultScreen

/** A booked leg's reserve detail, over the main map. */
typealias NavigateToMainMapWithLegToken = ReserveTokenRoute

/** The trip on the go of the reserve whose token it gets. */
class NavigateToTripAction(private val context: Context) : (String) -> Unit {
    override fun invoke(reserveToken: String) {
        context.startActivity(
            Intent(context, OnTheGoDetailActivity::class.java).putExtras(OnTheGoDetailArgs(reserveToken).toBundle()),
        )
    }
}
