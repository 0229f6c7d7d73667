/*
 * Draws the top of a leg's card from the leg and its entry in legInfo. The title comes from the
 * leg type through title(). A page counter appears when the pager has more than one page. The
 * labels are the cancelled, free, promotion and parking flags and the pelviNex reserve id, joined
 * on one line. Below them go the trip's status message and at most one action button, which calls
 * onAction.
 */
package app.realtime.viewmodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.R
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.parking.ParkingService
import app.meep.domain.models.reserve.ReserveLegWithActions
import app.meep.domain.models.tripplan.TripStatus
import app.theme.LocalAppColors
import app.reserveleg.ReserveLegButtonAction
import app.theme.LocalAppSpacing
import text.BodyText
import text.TitleText

/**
 * The top of a leg's card: what runs it, which leg of how many, its labels (cancelled, free, promotion,
 * parking), the live trip's message, and while the leg stands and is shown its button: pay first, "I am here"
 * while its vehicle waits at the pickup point, or the operator's app for a company-zone leg.
 */
@Composable
fun LegHeader(
    leg: ItineraryLeg,
    fullyCancelled: Boolean,
    isActive: Boolean,
    isLastLeg: Boolean,
    parkingService: ParkingService?,
    isFreeTransit: Boolean,
    hasPromotionDiscount: Boolean,
    legInfo: Map<*, *>,
    pagerState: PagerState,
    tripStatus: TripStatus?,
    extraItems: List<*>,
    onAction: () -> Unit,
) {
    // The spacing is read once and reused for padding and for the gap between rows.
    val spacing = LocalAppSpacing.current
    // The map is untyped, so the entry is cast; a missing or other-typed entry leaves no reserve
    // leg and no button from it.
    val legWithActions = legInfo[leg] as? ReserveLegWithActions
    val reserveLeg = legWithActions?.reserveLeg
    Column(Modifier.fillMaxWidth().padding(spacing.large), verticalArrangement = Arrangement.spacedBy(spacing.small)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TitleText(leg.title(), Modifier.weight(1f))
            // The counter is zero-based in the pager: page 0 of 3 shows as 1 of 3, and a single
            // page shows none.
            if (pagerState.pageCount > 1) {
                BodyText(
                    stringResource(R.string.reserve_detail_leg_page, pagerState.currentPage + 1, pagerState.pageCount),
                    color = LocalAppColors.current.textSecondary,
                )
            }
        }
        // listOfNotNull drops each label whose condition is false, and also a null reserve id, so
        // any two remaining labels read "A · B".
        val labels = listOfNotNull(
            stringResource(R.string.reserve_detail_cancelled).takeIf { fullyCancelled },
            stringResource(R.string.reserve_detail_free).takeIf { isFreeTransit },
            stringResource(R.string.reserve_detail_promotion).takeIf { hasPromotionDiscount },
            stringResource(R.string.reserve_detail_parking).takeIf { parkingService != null },
            reserveLeg?.pelviNexLegReserve?.pelviNexReserveId,
        )
        // With no labels the line is left out, not drawn empty.
        if (labels.isNotEmpty()) BodyText(labels.joinToString(" · "), color = LocalAppColors.current.textSecondary)
        // With no trip status or no message, nothing is drawn.
        tripStatus?.statusMessage?.let { BodyText(it) }
        val button = legWithActions?.button
        // Every button needs the page to be active and the leg not fully cancelled. The
        // authorize-amount check comes first, Confirm second, and the open-app button only when
        // the leg's button is neither.
        if (isActive && !fullyCancelled && button is ReserveLegButtonAction.AuthorizeAmount) {
            // The amount to authorize is formatted into the button text.
            TextButton(onClick = onAction) { BodyText(stringResource(R.string.reserve_detail_pay_first, button.amount)) }
        } else if (isActive && !fullyCancelled && button is ReserveLegButtonAction.Confirm) {
            TextButton(onClick = onAction) { BodyText(stringResource(R.string.reserve_detail_i_am_here)) }
        } else if (isActive && !fullyCancelled && leg is ItineraryLeg.PelviNexLeg && leg !is ItineraryLeg.TransitLeg) {
            // This needs a PelviNexLeg that is not a TransitLeg, even when it carries no button
            // action.
            TextButton(onClick = onAction) { BodyText(stringResource(R.string.reserve_detail_open_app)) }
        }
    }
}

/**
 * Joins the transit route's short name and headsign, then trims, so a blank short name gives just
 * the headsign: "" and "Centre" become "Centre".
 */
@Composable
private fun ItineraryLeg.title(): String = when (this) {
    is ItineraryLeg.TransitLeg -> "${route.shortName} ${route.headsign}".trim()
    is ItineraryLeg.OtherLeg -> pelviNex.name
    is ItineraryLeg.WalkingLeg -> stringResource(R.string.reserve_detail_walk)
    is ItineraryLeg.CarLeg -> stringResource(R.string.reserve_detail_car)
}
