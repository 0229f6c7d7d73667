package ticket

import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import app.common.R
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.showticket.TicketUI
import app.navigation.screens.ShowTicketScreen
import java.text.DateFormat

/**
 * Shows the reserve's transit ticket, its code the reserve's token, for the transit legs of [legs];
 * nothing when it has none.
 */
@Composable
fun TicketButton(reserveToken: String, legs: List<ItineraryLeg>?) {
    val transitLegs = legs.orEmpty().filterIsInstance<ItineraryLeg.TransitLeg>()
    val first = transitLegs.firstOrNull() ?: return
    val activity = LocalContext.current as? FragmentActivity ?: return
    ExtendedFloatingActionButton(onClick = {
        ShowTicketScreen(activity.supportFragmentManager)(
            TicketUI(
                logoUrl = "",
                title = transitLegs.joinToString(" · ") { it.route.shortName },
                paymentMethodName = null,
                date = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(first.startTime),
                number = reserveToken,
                price = first.fare,
                qrInfo = reserveToken,
                backgroundColor = android.graphics.Color.parseColor(first.route.color.color),
            ),
        )
    }) { Text(stringResource(R.string.reserve_detail_ticket)) }
}
