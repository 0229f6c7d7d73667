package app.realtime.viewmodel

import a0.l_2
import a0.u0_2
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.reserve.ReserveLegWithActions
import app.meep.domain.models.reserve.ReserveWithActions
import app.meep.domain.models.stop.Stop
import app.meep.domain.models.tripplan.TripStatus
import app.meep.domain.models.user.UserPendingLegalAgreements
import I8.m_2
import J.Q_2
import J.Z_2
import i1.h_2

internal class LegPagerContent(
    private val viewModel: RealtimeState,
    private val status: TripStatus,
    private val isCancelable: Boolean,
    private val stopsByLeg: Map<ItineraryLeg.TransitLeg, List<Stop>>,
    private val alerts: List<L8.a_2>,
    private val flightAlerts: List<UserPendingLegalAgreements>,
    private val source: Z_2,
    private val section: m_2,
    private val onAction: C4.a_2,
    private val onActionClick: (Int, h_2) -> Unit,
    private val onActionTouch: (Int, ReserveLegWithActions?, Any?) -> Unit,
    private val onActionLoad: () -> Unit,
    private val onActionError: () -> Unit,
    private val onActionError2: u0_2<ReserveWithActions?>,
    private val reserveState: u0_2<List<ItineraryLeg>>
) : Function4<Q_2, Int, l_2, Int, Unit> {
    override fun invoke(p1: Q_2, p2: Int, p3: l_2, p4: Int) {
        val legWithActions = this.onActionError2.value!!
        val airport = legWithActions.flight
        // p2 is the page index and selects the leg both here and in reserveState.
        val scope = legWithActions.getLeg(p2)
        val currentLeg = reserveState.value[p2]
        val isFirst = p2 == 0
        // The last page gets null because getOrNull reads past the end; with 3 legs, page 2 looks
        // up index 3.
        val nextLeg = reserveState.value.getOrNull(p2 + 1)

        // Reuses the remembered click handler unless the page or the callback changed.
        p3.L(1346823406)
        val clickChanged = p3.K(onActionClick)
        // With p4 = 0x20, the check (p4 and 0x30) == 32 alone forces a rebuild; with p4 = 0, (0
        // xor 0x30) = 48 > 32, so p3.j(p2) decides.
        val invalid = (((p4 and 0x70) xor 0x30) > 32 && p3.j(p2) || (p4 and 0x30) == 32) or clickChanged
        var clickHandler = p3.g()
        // A new handler is also built when the stored slot holds l_2.a_2.a.
        if (invalid || clickHandler === l_2.a_2.a) {
            clickHandler = MapPointClickHandler(p2, onActionClick)
            p3.E(clickHandler)
        }
        @Suppress("UNCHECKED_CAST")
        val pointClickHandler = clickHandler as (h_2) -> Unit
        p3.D()

        // The last flags word moves bits 4–6 of p4 down to bits 1–3 and adds 0x1208240; for
        // example, p4 = 0x30 gives 0x1208246.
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
            p3,
            1210351688,
            (p4 shr 3 and 0xe) or 0x1208240,
            0,
        )
    }
}
