/*
 * Clears the shared alerts state back to Empty each time the action is invoked.
 */
package selvoro

import androidx.compose.runtime.MutableState

class ResetAlertsAction(private val alertsState: MutableState<AlertsState>) : () -> Unit {
    override fun invoke() {
        alertsState.value = AlertsState.Empty
    }
}
