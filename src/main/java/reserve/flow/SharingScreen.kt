/*
 * Builds the vehicle's bottom sheet around the ZoneUiEvent view model: header and footer take the
 * action its state offers, and its events go to a ReserveEventHandler that is given the dialog
 * state. That dialog state picks which AppDialog is drawn, and confirming can resume the flow
 * through onPriceClick or acceptFee. Sheet-local state, the chosen payment token, the consent box
 * and the footer mode, lives in remembers here and is handed to the footer.
 */
package reserve.flow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.screens.AnalyticsTracker
import app.common.R
import app.home.NavigateToChatAction
import app.location.UserLocationProvider
import app.meep.domain.models.MeepResource
import app.meep.domain.models.paymentmethod.PaymentMethodToken
import app.meep.domain.models.user.UserPendingLegalAgreements
import app.navigation.screens.LockHandler
import app.navigation.screens.OpenMapHandler
import app.navigation.screens.ReserveHandler
import app.navigation.screens.UnlockHandler
import app.navigation.screens.VehicleStatusHandler
import app.sharing.SharingAction
import app.theme.LocalAppIllustrations
import app.ui.bottomsheet.DynamicallySizedBottomSheetContent
import app.ui.bottomsheet.DynamicallySizedBottomSheetFooter
import app.ui.bottomsheet.DynamicallySizedBottomSheetHeader
import app.ui.bottomsheet.Navigator
import app.ui.bottomsheet.PoiAction
import dialogs.AppDialog
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import screen.ScreenEffect

/**
 * A shared vehicle (scooter, car): its estimate and prices, the payment method and the zone's
 * legal terms, and reserving it, scanning its QR code or opening the operator's app; each outcome
 * goes through [ReserveEventHandler].
 */
@Composable
fun Navigator.SharingScreen(
    sharing: MeepResource.Item.Single.VehicleSharing.Sharing,
    onOpenApp: UserLocationProvider,
    onTokenReady: UnlockHandler,
    onPriceClick: LockHandler,
    onShowPriceList: ReserveHandler,
    onSignIn: OpenMapHandler,
    onStartReserve: VehicleStatusHandler,
    reserveList: NavigateToChatAction,
) {
    val analytics = koinInject<AnalyticsTracker>()
    val viewModel = koinViewModel<ZoneUiEvent>()
    val context = LocalContext.current
    val state = viewModel.state.collectAsStateWithLifecycle()
    val dialog = remember { mutableStateOf<SelectedPlaceState>(SelectedPlaceState.None) }
    val selectedToken = remember { mutableStateOf(PaymentMethodToken.Empty) }
    // Keyed on sharing, so opening another vehicle unticks the consent box, while the payment
    // token and footer mode are kept.
    val consentChecked = remember(sharing) { mutableStateOf(false) }
    val consentAgreements = remember { mutableStateOf(emptyList<UserPendingLegalAgreements>()) }
    val reserves = remember { mutableStateOf<List<*>>(emptyList<Any>()) }
    val actionMode = remember { mutableStateOf(MapCommand()) }
    // Expanded exactly when there are pending agreements to show.
    val agreementsExpanded = remember { derivedStateOf { consentAgreements.value.isNotEmpty() } }
    // Copied after every successful composition, so the footer follows the view model's pending
    // agreements one recomposition later; the view model clearing them after a reserve collapses
    // the section.
    SideEffect { consentAgreements.value = state.value.pendingAgreements }

    // Restarted, with the earlier run cancelled, whenever a different vehicle is passed in.
    LaunchedEffect(sharing) { PelviNexSelectedCoroutine(viewModel, sharing).invoke() }
    // Keyed on showPromotion, so it runs again each time that flag changes.
    LaunchedEffect(state.value.showPromotion) { PromotionCollector(state, dialog).invoke() }
    // Rebuilt per vehicle so the handler holds the current sharing, along with the dialog and
    // reserves holders it is given.
    val handler = remember(sharing) {
        ReserveEventHandler(context, onOpenApp, onStartReserve, sharing, onSignIn, dialog, onTokenReady, reserves)
    }
    ScreenEffect(viewModel) { event -> handler.invoke(event) }

    // The click lambdas read selectedToken when tapped, not when composed, so a payment method
    // chosen later is the one used to reserve.
    val action = when (state.value.action) {
        SharingAction.Reserve -> PoiAction.Booking { viewModel.reserve(selectedToken.value.value) }
        SharingAction.ScanQr -> PoiAction.QrScan { viewModel.scanQr() }
        SharingAction.OpenApp -> PoiAction.OpenApp { viewModel.openApp() }
        // No action yet: the header gets PoiAction.EmptyAction while the footer gets null.
        null -> null
    }
    DynamicallySizedBottomSheetHeader {
        DynamicSheetHeader(sharing, action ?: PoiAction.EmptyAction, state)
    }
    DynamicallySizedBottomSheetContent {
        DynamicSheetMiddle(sharing, onShowPriceList)
    }
    DynamicallySizedBottomSheetFooter {
        // The footer is disabled while the view model reports loading, as during the estimate or a
        // reserve request.
        BottomSheetFooterContent(
            uiState = action,
            isEnabled = !state.value.isLoading,
            vehicle = sharing,
            onActionModeClick = reserveList,
            onLocationManagerProvider = onSignIn,
            actionMode = actionMode,
            selectedToken = selectedToken,
            isAgreementsExpanded = agreementsExpanded,
            consentChecked = consentChecked,
            consentAgreements = consentAgreements,
            eventHandler = analytics,
        )
    }

    // None, Done and Item draw nothing here.
    when (val shown = dialog.value) {
        is SelectedPlaceState.ErrorDialog -> AppDialog(
            title = shown.message,
            text = shown.solution,
            image = LocalAppIllustrations.current.error,
            confirmText = stringResource(2131952728),
            onConfirm = ClearDialogState(dialog),
            onDismiss = DismissAndNavigate(analytics, dialog),
        )
        // Confirming first runs ClearConfirmState on the dialog state, then hands over to
        // onPriceClick.
        SelectedPlaceState.PaymentMethodNotFound -> AppDialog(
            title = stringResource(2131952719),
            text = stringResource(2131951766),
            image = null,
            confirmText = stringResource(2131951763),
            onConfirm = {
                ClearConfirmState(dialog)()
                onPriceClick()
            },
            onDismiss = ClearSheetState(dialog),
            dismissText = stringResource(R.string.sharing_cancel),
        )
        // Confirming calls acceptFee with the token selected at that moment, which marks the fee
        // accepted and runs reserve again.
        SelectedPlaceState.PreauthorizationFee -> AppDialog(
            title = stringResource(R.string.reserve_fee_title),
            text = stringResource(R.string.reserve_fee_description),
            image = LocalAppIllustrations.current.information,
            confirmText = stringResource(R.string.reserve_fee_accept),
            onConfirm = {
                ClearConfirmState(dialog)()
                viewModel.acceptFee(selectedToken.value.value)
            },
            onDismiss = ClearSheetState(dialog),
            dismissText = stringResource(R.string.sharing_cancel),
        )
        is SelectedPlaceState.Promotion -> AppDialog(
            title = stringResource(R.string.sharing_promotion_title),
            text = stringResource(R.string.reserve_promotion_description),
            image = LocalAppIllustrations.current.information,
            confirmText = stringResource(2131953454),
            onConfirm = ClearDialogState(dialog),
            onDismiss = ClearDialogState(dialog),
        )
        else -> Unit
    }
}
