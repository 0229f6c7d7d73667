/*
 * Builds the reservation bottom sheet footer from shared Compose states and hands the derived
 * flags and callbacks to BottomSheetActions. The payment selector writes the chosen token into
 * selectedToken. The consent checkbox writes consentChecked through ConsentChangeHandler.
 * Recomposition then recomputes whether the action buttons are enabled. The legal agreements block
 * is supplied only while isAgreementsExpanded is true.
 */
package reserve.flow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.analytics.screens.AnalyticsTracker
import app.home.NavigateToChatAction
import app.navigation.screens.OpenMapHandler
import app.meep.domain.models.MeepResource.Item.Single.VehicleSharing.Sharing
import app.meep.domain.models.paymentmethod.PaymentMethodToken
import app.meep.domain.models.user.UserPendingLegalAgreements
import app.ui.bottomsheet.BottomSheetActions
import app.ui.bottomsheet.PoiAction
import bottomsheet.BottomSheetScope

@Composable
internal fun BottomSheetScope.BottomSheetFooterContent(
    uiState: PoiAction?,
    isEnabled: Boolean,
    vehicle: Sharing,
    onActionModeClick: NavigateToChatAction,
    onLocationManagerProvider: OpenMapHandler,
    actionMode: MutableState<MapCommand>,
    selectedToken: MutableState<PaymentMethodToken>,
    isAgreementsExpanded: State<Boolean>,
    consentChecked: MutableState<Boolean>,
    consentAgreements: MutableState<List<UserPendingLegalAgreements>>,
    eventHandler: AnalyticsTracker,
) {
    val mode = actionMode.value
    val isCollapsed = mode.isCollapsed
    // Because && binds tighter than ||, this is true exactly when uiState is Booking or QrScan;
    // the null check only guards the Booking test.
    val isQrOrBooking = uiState != null && uiState is PoiAction.Booking ||
        uiState is PoiAction.QrScan
    val actionEnabled = if (isQrOrBooking) {
        val expanded = isAgreementsExpanded.value
        val leftNotBlank = selectedToken.value.isNotBlank()
        // Booking and QR buttons need a non-blank token, and while the agreements are expanded
        // consent must also be checked. For example, a token present, expanded and unchecked gives
        // false.
        leftNotBlank && (!expanded || consentChecked.value)
    } else {
        // Any other state takes its enablement from the gate of the current MapCommand.
        mode.gate.isOpen()
    }
    val footerTopContent: @Composable (() -> Unit)? = if (isAgreementsExpanded.value) {
        {
            LegalAgreementsContent(
                consentAgreements = consentAgreements,
                eventHandler = eventHandler,
            )
        }
    } else {
        null
    }
    // A new handler is created on each recomposition; it tracks the change before updating
    // consentChecked.
    val consentChangeHandler = ConsentChangeHandler(
        eventHandler = eventHandler,
        consentChecked = consentChecked,
    )
    // The actionEnabled argument here is simply uiState non-null and isEnabled, while the local
    // actionEnabled computed above goes to isButtonsEnabled.
    BottomSheetActions(
        footerTopContent = footerTopContent,
        isConsentChecked = consentChecked.value,
        consentChangeHandler = consentChangeHandler,
        topContent = {
            PaymentMethodSelector(
                modifier = it,
                uiState = uiState,
                isEnabled = isEnabled,
                vehicle = vehicle,
                selectedToken = selectedToken,
                eventHandler = eventHandler,
            )
        },
        isCollapsed = isCollapsed,
        uiState = uiState,
        location = vehicle.position,
        showRightLabel = (uiState != null) && ((uiState is PoiAction.Booking) || (uiState is PoiAction.EmptyAction) || uiState is PoiAction.QrScan),
        actionEnabled = uiState != null && isEnabled,
        onActionModeClick = onActionModeClick,
        onLocationManagerProvider = onLocationManagerProvider,
        isButtonsEnabled = actionEnabled,
    )
}
