/*
 * Acts as the consent checkbox callback as a function object. Each toggle first tracks a
 * ConsentChangedEvent with the new value, then writes that value into the shared consentChecked
 * state.
 */
package reserve.flow

import androidx.compose.runtime.MutableState
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.ConsentChangedEvent

internal class ConsentChangeHandler(
    private val eventHandler: AnalyticsTracker,
    private val consentChecked: MutableState<Boolean>,
) : (Boolean) -> Unit {

    override fun invoke(isChecked: Boolean) {
        eventHandler.track(ConsentChangedEvent(isChecked))
        consentChecked.value = isChecked
    }
}
