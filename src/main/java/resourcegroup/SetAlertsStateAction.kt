/*
 * Each call switches the shared alerts state to an Alert holding the list captured at
 * construction.
 */
package resourcegroup

import androidx.compose.runtime.MutableState
import app.meep.domain.models.alerts.LocalizedAlert

class SetAlertsStateAction(
    private val alerts: List<LocalizedAlert>,
    private val alertsState: MutableState<AlertsState>,
) : () -> Unit {
    override fun invoke() {
        alertsState.value = AlertsState.Alert(alerts = alerts)
    }
}
