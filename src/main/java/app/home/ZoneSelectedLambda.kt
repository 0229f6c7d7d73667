package app.home

import androidx.compose.runtime.MutableState
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.ZoneSelectedEvent
import app.meep.domain.models.zone.Zone

// User selected a zone; the sheet goes back to idle.
class ZoneSelectedLambda(
    private val tracker: AnalyticsTracker,
    private val state: MutableState<SheetState>,
) : (Zone) -> Unit {
    /**
     * The zone argument is unused: only the tracking event and the reset to Idle happen.
     */
    override fun invoke(zone: Zone) {
        tracker.track(ZoneSelectedEvent.Selected)
        state.value = SheetState.Idle
    }
}
