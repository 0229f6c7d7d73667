/*
 * Captures every argument of renderReserveContent together with two flag words, so the same
 * rendering call can be repeated later as a two-argument function. Its invoke passes on the stored
 * arguments plus the first argument it receives.
 */
package app.realtime.viewmodel

import actions.LegActions
import app.analytics.screens.AnalyticsTracker
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.user.UserPendingLegalAgreements
import journey.JourneyLeg

class ReserveScreenContent(
	private val modifier: androidx.compose.ui.d_2,
	private val uiState: ReserveUiState,
	private val showBanner: Boolean,
	private val pendingAgreements: List<UserPendingLegalAgreements>,
	private val eventSink: AnalyticsTracker,
	private val actionHandler: LegActions,
	private val items: List<JourneyLeg>,
	private val content: (w.f_2, a0.l_2, Int) -> Unit,
	private val onItemClick: (Int, i1.h_2) -> Unit,
	private val legContent: (ItineraryLeg, a0.l_2, Int) -> Unit,
	private val onBack: () -> Unit,
	private val onDismiss: () -> Unit,
	private val changed: Int,
	private val defaultFlags: Int
) : Function2<a0.l_2, Int, Unit> {
	
	// Re-runs the composable on recomposition with the stored change flags.
	override fun invoke(composable: a0.l_2, flag: Int) {
		// The "or 1" sets the lowest bit of the stored changed value before conversion, so 6
		// becomes 7 and 7 stays 7. The defaultFlags value is converted as it stands.
		val changed1 = a0.S0_2.a(changed or 1)
		val changed2 = a0.S0_2.a(defaultFlags)
		renderReserveContent(
				modifier,
			uiState,
			showBanner,
			pendingAgreements,
			eventSink,
			actionHandler,
			items,
			content,
			onItemClick,
			legContent,
			onBack,
			onDismiss,
			composable,
			changed1,
			changed2
		)
	}
}
