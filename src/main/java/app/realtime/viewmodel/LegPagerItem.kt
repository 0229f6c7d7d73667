/*
 * Adapts one pager page to the leg-card composable: it takes the page's leg, reserve leg and pager
 * state, and draws the card plus any pending legal agreements. The page index goes into every
 * action it reports. When the page has no booked leg, nothing is drawn.
 */
package app.realtime.viewmodel

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.analytics.screens.AnalyticsTracker
import app.meep.domain.models.airport.Flight
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.reserve.ReserveLegWithActions
import app.meep.domain.models.reserve.ReserveWithActions
import app.meep.domain.models.stop.Stop
import app.meep.domain.models.tripplan.TripStatus
import app.meep.domain.models.user.UserPendingLegalAgreements
import app.meep.domain.models.zone.Zone
import location.AddressProvider
import reserve.flow.LegalAgreementsContent

/**
 * A leg's card as the other screen version's pager page ([LegPagerContent]) asks for it: the running card with
 * the stops of [stopsByLeg], its action reported with the [page], and the zone's [pendingAgreements] under it;
 * nothing for a page without a booked leg.
 */
@Composable
fun renderReserveLegItem(
    reserveWithActions: ReserveWithActions,
    tripStatus: TripStatus,
    isCancelLoading: Boolean,
    isCancelable: Boolean,
    stopsByLeg: Map<ItineraryLeg.TransitLeg, List<Stop>>,
    flight: Flight?,
    alerts: List<*>,
    hasPecunpayOption: Boolean,
    zone: Zone?,
    pendingAgreements: List<UserPendingLegalAgreements>,
    page: Int,
    reserveLegWithActions: ReserveLegWithActions?,
    leg: ItineraryLeg,
    isFirstLeg: Boolean,
    nextLeg: ItineraryLeg?,
    pagerState: PagerState,
    analyticsTracker: AnalyticsTracker,
    addressProvider: AddressProvider,
    onHeightMeasured: (Int) -> Unit,
    onLegAction: (Int, ReserveLegWithActions?, Any?) -> Unit,
    onStopsExpanded: () -> Unit,
    onStopsCollapsed: () -> Unit,
) {
    // Keyed on the list, so a new list from the caller replaces the state; it is created before
    // the null check, so a page's agreements outlive a pass with no leg.
    val agreements = remember(pendingAgreements) { mutableStateOf(pendingAgreements) }
    // A page without a booked leg draws nothing, not even the agreements.
    if (reserveLegWithActions == null) return
    Column {
        // Calls the overload that takes showExtraInfo. The card counts as active only on the
        // pager's current page, and is the last leg when nextLeg is null. Transit legs get their
        // stops from stopsByLeg; other legs get an empty list. The card's three-argument action
        // drops the reserve and is reported as the page, the reserve leg and the leg.
        renderReserveLegItem(
            reserveWithActions = reserveWithActions,
            tripStatus = tripStatus,
            showExtraInfo = leg in stopsByLeg,
            isActive = pagerState.currentPage == page,
            legInfo = mapOf(leg to reserveLegWithActions),
            flight = flight,
            mapItems = (leg as? ItineraryLeg.TransitLeg)?.let { stopsByLeg[it] }.orEmpty(),
            isLastLeg = nextLeg == null,
            zone = zone,
            extraItems = alerts,
            passengerCount = tripStatus.passengerCount,
            reserveLegWithActions = reserveLegWithActions,
            leg = leg,
            isFirstLeg = isFirstLeg,
            nextLeg = nextLeg,
            pagerState = pagerState,
            analyticsTracker = analyticsTracker,
            addressProvider = addressProvider,
            onHeightMeasured = onHeightMeasured,
            onLegAction = { _: ReserveWithActions, reserveLeg: ReserveLegWithActions, itineraryLeg: ItineraryLeg ->
                onLegAction(page, reserveLeg, itineraryLeg)
            },
            onStopsExpanded = onStopsExpanded,
            onStopsCollapsed = onStopsCollapsed,
        )
        // With no pending agreements, only the card is drawn.
        if (pendingAgreements.isNotEmpty()) LegalAgreementsContent(agreements, analyticsTracker)
    }
}
