/*
 * Gets the reserve's view model from Koin, keyed by the token. It pairs the reserve legs with the
 * itinerary legs by position and shows a button only when a transit-leg pair carries a ticket. A
 * tap maps that ticket to its UI form and opens the ticket screen.
 */
package ticket

import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.common.R
import app.meep.domain.models.itinerary.ItineraryLeg
import app.navigation.screens.ShowTicketScreen
import app.realtime.viewmodel.ReserveViewModel
import mappers.TicketUiMapper
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Shows the operator's ticket that the reserve [reserveToken] holds for one of the transit legs of [legs] (the
 * reserve's legs in the same order); nothing when it holds none.
 */
@Composable
fun TicketButton(reserveToken: String, legs: List<ItineraryLeg>?) {
    // parametersOf hands the token to the view model's Koin definition.
    val viewModel: ReserveViewModel = koinViewModel(parameters = { parametersOf(reserveToken) })
    val state by viewModel.state.collectAsStateWithLifecycle()
    val reserveLegs = state.reserveWithActions?.reserve?.reserveLegs.orEmpty()
    // zip stops at the shorter list, e.g. three reserve legs and two itinerary legs compare only
    // two pairs. The first pair whose leg is a transit leg and whose reserve leg has a travel
    // ticket wins. With none, nothing is drawn.
    val ticket = reserveLegs.zip(legs.orEmpty()).firstNotNullOfOrNull { (reserveLeg, leg) ->
        reserveLeg.pelviNexLegReserve?.travelTicket?.takeIf { leg is ItineraryLeg.TransitLeg }
    } ?: return
    // The ticket screen is shown through a FragmentActivity's fragment manager, so any other
    // context draws nothing.
    val activity = LocalContext.current as? FragmentActivity ?: return
    ExtendedFloatingActionButton(onClick = { ShowTicketScreen(activity.supportFragmentManager)(TicketUiMapper.map(ticket)) }) {
        Text(stringResource(R.string.reserve_detail_ticket))
    }
}
