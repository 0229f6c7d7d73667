/*
 * Each alert list it receives replaces the shared alerts state with an Alert value holding that
 * list.
 */
package resourcegroup

import androidx.compose.runtime.MutableState
import app.meep.domain.models.alerts.LocalizedAlert

class AlertsListSetter(
    private val alertsState: MutableState<AlertsState>,
) : (List<LocalizedAlert>) -> Unit {
    override fun invoke(alerts: List<LocalizedAlert>) {
        alertsState.value = AlertsState.Alert(alerts = alerts)
    }
}
