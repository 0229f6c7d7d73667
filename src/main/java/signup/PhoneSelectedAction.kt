/*
 * Handles a chosen phone in a fixed order: it tracks the selection, clears focus without forcing
 * it, and then passes the phone to the given callback.
 */
package signup

import app.analytics.screens.AnalyticsTracker
import analytics.PhoneEvent
import app.meep.domain.models.Phone
import androidx.compose.ui.focus.FocusManager

class PhoneSelectedAction(
    private val stateHolder: AnalyticsTracker,
    private val focusController: FocusManager,
    private val onPhoneSelected: (Phone) -> Unit
) : (Phone) -> Unit {
    override fun invoke(phone: Phone) {
        stateHolder.track(PhoneEvent.Selected)
        focusController.clearFocus(false)
        onPhoneSelected.invoke(phone)
    }
}
