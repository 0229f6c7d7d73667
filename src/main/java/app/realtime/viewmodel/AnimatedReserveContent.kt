/*
 * Shows the reservation's legs as a horizontally swiping pager driven by the shared PagerState. An
 * instance is built with all its inputs and then called like a composable with an animation scope.
 * Its invoke reads the reserve, itinerary and leg states and, when all are present, hands each
 * page's drawing to a LegPagerContent built from the same inputs. The pager itself only handles
 * layout and paging.
 */
package app.realtime.viewmodel

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import app.meep.domain.models.reserve.ReserveLegWithActions
import app.analytics.screens.AnalyticsTracker
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.reserve.ReserveWithActions
import app.meep.domain.models.stop.Stop
import app.meep.domain.models.tripplan.TripStatus
import app.meep.domain.models.user.UserPendingLegalAgreements
import journey.JourneyLeg
import app.theme.LocalAppSpacing
import location.AddressProvider

class AnimatedReserveContent(
	private val listState: PagerState,
	private val reserveState: MutableState<ReserveWithActions?>,
	private val itineraryState: MutableState<Itinerary?>,
	private val legsState: MutableState<List<ItineraryLeg>>,
	private val uiState: ReserveUiState,
	private val tripStatus: TripStatus,
	private val showBanner: Boolean,
	private val stopsByLeg: Map<ItineraryLeg.TransitLeg, List<Stop>>,
	private val pendingItems: List<JourneyLeg>,
	private val pendingAgreements: List<UserPendingLegalAgreements>,
	private val eventSink: AnalyticsTracker,
	private val actionHandler: AddressProvider,
	private val onItemClick: (Int, Int) -> Unit,
	private val onSelect: (Int, ReserveLegWithActions?, Any?) -> Unit,
	private val onTap: () -> Unit,
	private val onBack: () -> Unit
) {
	
	@Composable
	operator fun invoke(animatedContent: AnimatedVisibilityScope) {
		// If the reserve or the itinerary is still null, or the leg list is empty, nothing is
		// emitted at all, so callers get an empty slot rather than a placeholder.
		if (reserveState.value != null && itineraryState.value != null) {
			if (legsState.value.isNotEmpty()) {
				// Puts the theme's medium spacing on the left and right of the pager content and
				// no padding above or below.
				val paddingValues = PaddingValues(
					LocalAppSpacing.current.medium,
					0.dp
				)
				val itemSpacing = LocalAppSpacing.current.medium
				val alignment: Alignment.Vertical = Alignment.CenterVertically
				
				HorizontalPager(
					listState,
					contentPadding = paddingValues,
					pageSpacing = itemSpacing,
					verticalAlignment = alignment,
					pageContent = { page ->
						LegPagerContent(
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
						)(this, page)
					}
				)
			}
		}
	}
}
