/*
 * Represents either no alerts or a list of localized alerts to show.
 */
package resourcegroup

import app.meep.domain.models.alerts.LocalizedAlert

sealed class AlertsState {

    data object None : AlertsState()
    data class Alert(val alerts: List<LocalizedAlert>) : AlertsState()

}
