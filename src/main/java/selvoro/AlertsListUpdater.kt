/*
 * Acts as an alert-list callback: each call replaces the shared alerts state with Loaded wrapping
 * the list it receives.
 */
package selvoro

import androidx.compose.runtime.MutableState
import app.meep.domain.models.alerts.LocalizedAlert

class AlertsListUpdater(private val alertsState: MutableState<AlertsState>) : (List<LocalizedAlert>) -> Unit {
    override fun invoke(alerts: List<LocalizedAlert>) {
        alertsState.value = AlertsState.Loaded(alerts)
    }
}
