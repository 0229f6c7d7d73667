/*
 * Renders one page of the reserve-leg pager. For page p2 it reads the held reserve with actions
 * and the itinerary leg list, then finds the page's leg, the next leg and whether the page is the
 * first. It hands these to renderReserveLegItem together with the realtime state flags and the
 * callbacks.
 */
package app.realtime.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.reserve.ReserveLegWithActions
import app.meep.domain.models.reserve.ReserveWithActions
import app.meep.domain.models.stop.Stop
import app.meep.domain.models.tripplan.TripStatus
import app.meep.domain.models.user.UserPendingLegalAgreements
import app.analytics.screens.AnalyticsTracker
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.remember

/**
 * Captures everything a page needs, so the pager only supplies its scope and the page index.
 */
internal class LegPagerContent(
    private val viewModel: RealtimeState,
    private val status: TripStatus,
    private val isCancelable: Boolean,
    private val stopsByLeg: Map<ItineraryLeg.TransitLeg, List<Stop>>,
    private val alerts: List<*>,
    private val flightAlerts: List<UserPendingLegalAgreements>,
    private val source: PagerState,
    private val section: AnalyticsTracker,
    private val onAction: location.AddressProvider,
    private val onActionClick: (Int, Int) -> Unit,
    private val onActionTouch: (Int, ReserveLegWithActions?, Any?) -> Unit,
    private val onActionLoad: () -> Unit,
    private val onActionError: () -> Unit,
    private val onActionError2: MutableState<ReserveWithActions?>,
    private val reserveState: MutableState<List<ItineraryLeg>>
) {
    @Composable
    operator fun invoke(p1: PagerScope, p2: Int) {
        // The non-null assertion requires the reserve to be loaded before any page is composed; a
        // null value throws.
        val legWithActions = this.onActionError2.value!!
        val airport = legWithActions.flight
        val scope = legWithActions.getLeg(p2)
        // The reserve's leg and the itinerary leg are both taken at index p2; this lookup throws
        // if the list is shorter than the page count.
        val currentLeg = reserveState.value[p2]
        val isFirst = p2 == 0
        // With 3 legs, pages 0 and 1 get legs 1 and 2, and page 2 gets null.
        val nextLeg = reserveState.value.getOrNull(p2 + 1)

        // Reuses the remembered click handler unless the page or the callback changed.
        val pointClickHandler = remember(p2, onActionClick) { MapPointClickHandler(p2, onActionClick) }

        // The remembered handler replaces onActionClick, so the item receives a one-argument
        // callback that already carries p2.
        renderReserveLegItem(
            legWithActions,
            status,
            viewModel.isCancelLoading,
            isCancelable,
            stopsByLeg,
            airport,
            alerts,
            viewModel.hasPecunpayOption,
            viewModel.selectedZone,
            flightAlerts,
            p2,
            scope,
            currentLeg,
            isFirst,
            nextLeg,
            source,
            section,
            onAction,
            pointClickHandler,
            onActionTouch,
            onActionLoad,
            onActionError,
        )
    }
}
