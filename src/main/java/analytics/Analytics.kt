package analytics

import androidx.lifecycle.ViewModel
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.PelviNexSelection
import app.meep.domain.models.pelviNex.PelviNexId

/** Analytics that an activity shares with the fragments and dialogs it opens. */
class Analytics(private val tracker: AnalyticsTracker) : ViewModel() {

    /** The company zone [pelviNexId] was picked. */
    fun pelviNexSelected(pelviNexId: String) = tracker.track(PelviNexSelection(PelviNexId(pelviNexId)))

    /** A user action on a screen, by [name]. */
    data class Action(val name: String)

    /** The user went on from a card to the digital card's pages. */
    fun trackNavigation() = tracker.trackAction(Action("navigation"))

    fun trackTopUp() = tracker.trackAction(Action("top_up"))

    fun trackClose() = tracker.trackAction(Action("close"))

    fun track(event: Any) = tracker.track(event)
}
