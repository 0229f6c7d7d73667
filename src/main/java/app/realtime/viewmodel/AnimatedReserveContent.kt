package app.realtime.viewmodel

import actions.LegActions
import app.analytics.screens.AnalyticsTracker
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.reserve.ReserveWithActions
import app.meep.domain.models.stop.Stop
import app.meep.domain.models.tripplan.TripStatus
import app.meep.domain.models.user.UserPendingLegalAgreements
import journey.JourneyLeg
import theme.LocalSpacing
import theme.Spacing

class AnimatedReserveContent(
	private val listState: J.Z_2,
	private val reserveState: a0.u0_2<ReserveWithActions?>,
	private val itineraryState: a0.u0_2<Itinerary?>,
	private val legsState: a0.u0_2<List<ItineraryLeg.TransitLeg>>,
	private val uiState: ReserveUiState,
	private val tripStatus: TripStatus?,
	private val showBanner: Boolean,
	private val stopsByLeg: Map<ItineraryLeg.TransitLeg, List<Stop>>,
	private val pendingItems: List<JourneyLeg>,
	private val pendingAgreements: List<UserPendingLegalAgreements>,
	private val eventSink: AnalyticsTracker,
	private val actionHandler: LegActions,
	private val onItemClick: (Int, i1.h_2) -> Unit,
	private val onSelect: (ItineraryLeg, a0.l_2, Int) -> Unit,
	private val onTap: () -> Unit,
	private val onBack: () -> Unit
) : Function3<w.f_2, a0.l_2, Int, Unit> {
	
	override fun invoke(animatedContent: w.f_2, composable: a0.l_2, flag: Int) {
		if (reserveState.value != null && itineraryState.value != null) {
			if (legsState.value.isNotEmpty()) {
				val paddingValues = androidx.compose.foundation.layout.r_2.a(
					(composable.i(LocalSpacing) as Spacing).medium,
					0f,
					2
				)
				val itemSpacing = (composable.i(LocalSpacing) as Spacing).medium
				val alignment: m0.f_2.b_2 = m0.d_2.a_2.l
				
				J.D_2.a(
					listState,
					null,
					paddingValues,
					null,
					0,
					itemSpacing,
					alignment,
					null,
					false,
					false,
					null,
					null,
					null,
					null,
					i0.c_2.c(
						-1844256444,
						composable,
						ReserveListContent(
							uiState,
							tripStatus,
							showBanner,
							stopsByLeg,
							pendingItems,
							pendingAgreements,
							listState,
							eventSink,
							actionHandler,
							onItemClick,
							onSelect,
							onTap,
							onBack,
							reserveState,
							legsState
						)
					),
					composable,
					1572864,
					24576,
					16282
				)
			}
		}
	}
}
