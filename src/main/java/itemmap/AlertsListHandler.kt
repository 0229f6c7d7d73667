package itemmap

import androidx.compose.runtime.MutableState
import app.meep.domain.models.alerts.LocalizedAlert

/**
 * Handles alerts list changes.
 * Converts List<LocalizedAlert> to AlertState.Alert for state management.
 */
class AlertsListHandler(
    val state: MutableState<AlertState>
) : Function1<List<LocalizedAlert>, Unit> {
    override fun invoke(alerts: List<LocalizedAlert>) {
        // An empty list still becomes Alert(emptyList()), never None, and it replaces the previous
        // value.
        state.value = AlertState.Alert(alerts)
    }
}
