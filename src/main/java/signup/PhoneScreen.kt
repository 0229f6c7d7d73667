package signup

import analytics.Screens
import androidx.compose.runtime.Composable
import forms.PhoneFieldState
import navigation.BackHandler
import tracking.rememberScreenTracker
import ui.LocalDialogController
import v4.PhoneNumberForm

/**
 * Wires the phone form to screen tracking and focus. The action objects are built again on every
 * recomposition.
 */
@Composable
fun PhoneScreenContent(
    phoneState: PhoneFieldState,
    isEnabled: Boolean,
    onBack: SignUpStartAction,
    onAction: PhoneSubmitReference,
) {
    // The selection, dismiss and cancel actions all report to this RequestPhone tracker.
    val stateHolder = rememberScreenTracker(Screens.RequestPhone)
    val focusController = LocalDialogController.current

    BackHandler(onBack = onBack)

    val onPhoneSelected = PhoneSelectedAction(stateHolder, focusController, onAction)
    val onDismiss = DismissAction(stateHolder)
    val onCancel = CancelAction(stateHolder)

    PhoneNumberForm(
        phoneState = phoneState,
        isEnabled = isEnabled,
        focusRequester = PhoneFocusRequest,
        onPhoneSelect = onPhoneSelected,
        onDismissFocus = onDismiss,
        onCancelFocus = onCancel
    )
}
