package signup

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalFocusManager
import app.analytics.screens.RequestPhone
import app.meep.domain.models.Phone
import forms.PhoneFieldState
import phoneinput.PhoneNumberForm
import tracking.rememberAnalyticsTracker

/**
 * Wires the phone form to screen tracking and focus. The action object is built again on every
 * recomposition.
 */
@Composable
fun PhoneScreenContent(
    phoneState: PhoneFieldState,
    isEnabled: Boolean,
    onBack: () -> Unit,
    onAction: (Phone) -> Unit,
) {
    // The selection, dismiss and cancel actions all report to this RequestPhone tracker.
    val stateHolder = rememberAnalyticsTracker(RequestPhone)
    val focusController = LocalFocusManager.current

    BackHandler(onBack = onBack)

    val onPhoneSelected = PhoneSelectedAction(stateHolder, focusController, onAction)

    PhoneNumberForm(
        phoneState = phoneState,
        isEnabled = isEnabled,
        onPhoneSelect = onPhoneSelected,
    )
}
