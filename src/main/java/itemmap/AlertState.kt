/*
 * Models alerts as either a list of localized alerts or none.
 */
package itemmap

import app.meep.domain.models.alerts.LocalizedAlert

sealed class AlertState {
    data class Alert(val localizedAlerts: List<LocalizedAlert>) : AlertState()
    data object None : AlertState()
}
