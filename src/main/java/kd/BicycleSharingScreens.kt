/*
 * Renders the bottom-sheet screen for a selected bicycle-sharing resource. The screen has a header
 * with the resource's icon, name, fare estimate and availability counts, a scrollable list of its
 * individual bicycles with a map preview, a footer, and a dialog layer. renderSharingScreen gets
 * the tracker and view model from Koin and collects the view model's state and estimation flows
 * with lifecycle awareness. It hands these down to renderSharingSummary, renderResourceList and
 * SharingFooter. Two remembered states link the pieces: sharingUiState, passed to the promotion
 * check, the result handler and every dialog action, picks which dialog shows, and
 * selectedPaymentToken is shared by the loaded action and the footer.
 */
package kd

import app.analytics.screens.AnalyticsTracker
import analytics.ErrorEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.meep.R
import app.meep.domain.models.MeepResource
import app.meep.domain.models.pelviNex.ResourceType
import app.meep.domain.models.fares.PriceUI
import app.meep.domain.models.paymentmethod.PaymentMethodToken
import bottomsheet.BottomSheetAction.BookingAction
import bottomsheet.BottomSheetAction.PoiAction
import bottomsheet.BottomSheetContent
import bottomsheet.BottomSheetFooter
import bottomsheet.BottomSheetHeader
import bottomsheet.BottomSheetScope
import dialogs.AppDialog
import screen.ScreenEffect
import estimation.EstimationState
import app.home.ItemReferenceFunction
import app.home.NavigateToChatAction
import app.ui.image.RemoteImage
import app.ui.items.ResourceListItem
import app.location.UserLocationProvider
import app.ui.map.MapPreview
import media.resourceIcon
import media.zoneIcon
import app.navigation.screens.LockHandler
import app.navigation.screens.OpenMapHandler
import app.navigation.screens.UnlockHandler
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import app.ui.fares.PriceLabel
import status.StatusLabel
import status.StatusStyle
import status.StatusTag
import text.BodyText
import text.HeadlineText
import app.theme.LocalAppIconography as LocalAppIcons
import app.theme.LocalAppIllustrations
import app.theme.LocalAppSpacing
import zone.CompanyZoneState
import zone.Loaded
import zone.ZoneViewModel

/**
 * Must run inside a BottomSheetScope because it emits both scrolling content and a
 * BottomSheetFooter. The handler parameters are not called here but forwarded: navController and
 * locationManager go to the result handler, popStack to the add-payment dialog action,
 * sessionsManager to the footer, and locationManagerApi to both the footer and the result handler.
 */
@Composable
fun BottomSheetScope.renderSharingScreen(
    selectedResource: MeepResource.Item.Single.VehicleSharing.BicycleSharing,
    locationManager: UserLocationProvider,
    onSharingSelected: ItemReferenceFunction,
    navController: UnlockHandler,
    popStack: LockHandler,
    sessionsManager: NavigateToChatAction,
    locationManagerApi: OpenMapHandler
) {
    val analytics = koinInject<AnalyticsTracker>()
    val sharingViewModel = koinViewModel<ZoneViewModel>()
    val context = LocalContext.current
    val uiState = sharingViewModel.state.collectAsStateWithLifecycle()
    val estimationState = sharingViewModel.estimationState.collectAsStateWithLifecycle()
    // Starts as ResetStateAction, which draws no dialog; the promotion check, the result handler
    // and the dialog actions all receive this holder, so a write from any of them recomposes the
    // dialog block below.
    val sharingUiState = remember { mutableStateOf<SharingUiState>(SharingUiState.ResetStateAction) }
    // Starts as PaymentMethodToken.Empty and survives recomposition; LoadedZoneAction and
    // SharingFooter receive the same holder, so both work on one chosen token.
    val selectedPaymentToken = remember { mutableStateOf(PaymentMethodToken.Empty) }

    // Keyed on selectedResource, so the flag is read again only when a different resource is
    // passed in, not on each recomposition.
    val bookingActive = remember(selectedResource) { selectedResource.pelviNex.bookingActive }
    // Keyed on the pelviNex state: a Loaded state yields a PoiAction, a CompanyZoneState.Error
    // yields a BookingAction, and any other state yields null, which SharingFooter then receives
    // as the current action.
    val currentAction = remember(uiState.value.pelviNexState) {
        when (uiState.value.pelviNexState) {
            is Loaded -> PoiAction(LoadedZoneAction(analytics, selectedResource, sharingViewModel, selectedPaymentToken))
            is CompanyZoneState.Error -> BookingAction(ZoneErrorAction(analytics, selectedResource, sharingViewModel))
            else -> null
        }
    }

    // Keyed on selectedResource, so switching resource cancels the running block and starts
    // ShareSuspendAction again for the new one.
    LaunchedEffect(selectedResource, block = ShareSuspendAction(sharingViewModel, selectedResource))

    // Reruns only when hasPromotion changes; the lambda gets the State objects rather than their
    // values, so it reads the current estimation when it runs.
    LaunchedEffect(
        estimationState.value.hasPromotion,
        block = CheckPromotionSuspendLambda(estimationState, sharingUiState, context)
    )

    ScreenEffect(
        sharingViewModel,
        ResultHandlerSuspendLambda(context, locationManager, locationManagerApi, sharingUiState, navController)
    )

    // Only the header and content scroll; the footer below is emitted outside this column, so it
    // is not part of the scrolled area.
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        BottomSheetHeader(
            Modifier.padding(horizontal = LocalAppSpacing.current.large),
            Arrangement.spacedBy(LocalAppSpacing.current.medium)
        ) {
            renderSharingSummary(estimationState.value, selectedResource)
        }
        BottomSheetContent(
            Modifier.fillMaxWidth().padding(LocalAppSpacing.current.large),
            Arrangement.spacedBy(LocalAppSpacing.current.large)
        ) {
            renderResourceList(selectedResource, onSharingSelected)
        }
    }
    BottomSheetFooter {
        // uiState is passed as the State object rather than its value, so the footer reads the
        // latest pelviNex state itself.
        SharingFooter(
            currentAction,
            bookingActive,
            selectedResource,
            sessionsManager,
            locationManagerApi,
            uiState,
            selectedPaymentToken,
            analytics
        )
    }

    // Dialog shown on top of the sheet for the current dialog state
    when (val dialog = sharingUiState.value) {
        is SharingUiState.ResetStateAction -> {
        }
        is SharingUiState.Notice -> {
            // Title and description come from the notice's info; both buttons receive the view
            // model and the notice itself along with the dialog holder.
            AppDialog(
                title = dialog.info.title,
                text = dialog.info.description,
                image = LocalAppIllustrations.current.information,
                confirmText = stringResource(2131953454),
                onDismiss = NoticeDismissAction(sharingViewModel, dialog, sharingUiState),
                onConfirm = NoticeConfirmAction(sharingViewModel, dialog, sharingUiState)
            )
        }
        is SharingUiState.PaymentMethodNotFound -> {
            // Recorded with a fixed message, since this state carries none of its own; confirm
            // goes to AddPaymentMethodAction with popStack, while cancel goes to
            // CancelPaymentMethodAction without any navigation handler.
            analytics.track(ErrorEvent("Payment method not found"))
            AppDialog(
                title = stringResource(2131952719),
                text = stringResource(2131951766),
                image = null,
                confirmText = stringResource(2131951763),
                onConfirm = AddPaymentMethodAction(analytics, popStack, sharingUiState),
                onDismiss = CancelPaymentMethodAction(analytics, sharingUiState),
                dismissText = stringResource(R.string.sharing_cancel)
            )
        }
        is SharingUiState.Error -> {
            // Unlike the payment case, the tracked event reuses the dialog's own message, so the
            // analytics text and the shown text match; only the confirm action also gets the
            // tracker.
            analytics.track(ErrorEvent(dialog.message))
            AppDialog(
                title = dialog.title,
                text = dialog.message,
                image = LocalAppIllustrations.current.error,
                confirmText = stringResource(2131952728),
                onDismiss = CloseErrorAction(sharingUiState),
                onConfirm = ErrorConfirmAction(analytics, sharingUiState)
            )
        }
        else -> {}
    }
}

/**
 * Draws two rows: first the resource's icon, name lines and fare estimate, then availability
 * labels for bicycles and free spaces.
 */
@Composable
fun ColumnScope.renderSharingSummary(
    state: EstimationState,
    sharing: MeepResource.Item.Single.VehicleSharing.BicycleSharing
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.large)
    ) {
        RemoteImage(zoneIcon(sharing.pelviNex.icons).url, null, Modifier.size(40.dp))
        // Weight 1f lets the text column take all width left after the icon and the price label,
        // keeping the price at the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small)
        ) {
            HeadlineText(sharing.pelviNex.name)
            BodyText(stringResource(2131952506, sharing.name))
        }
        // When no estimation is loaded, estimation?.fare is null and PriceUI is built from null.
        val priceUI = PriceUI(state.estimation?.fare)
        PriceLabel(price = priceUI)
    }
    // The 56dp start padding, wider than the 40dp icon above, indents these labels past the icon
    // column.
    Row(
        modifier = Modifier.padding(start = 56.dp),
        horizontalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.medium)
    ) {
        // The count is passed twice: first to pick the plural form, then as the number shown
        // inside it.
        val availableText = pluralStringResource(
            R.plurals.resources_available,
            sharing.availableResources,
            sharing.availableResources
        )
        StatusLabel(text = availableText, icon = LocalAppIcons.current.bicycle, style = StatusStyle.Default)
        val spacesText = pluralStringResource(
            R.plurals.spaces_available,
            sharing.spacesAvailable,
            sharing.spacesAvailable
        )
        StatusLabel(text = spacesText, icon = LocalAppIcons.current.parking, style = StatusStyle.Default)
    }
}

/**
 * Emits one ResourceListItem per entry in sharing.resources, in list order, then a single
 * MapPreview; an empty list leaves only the map.
 */
@Composable
fun ColumnScope.renderResourceList(
    sharing: MeepResource.Item.Single.VehicleSharing.BicycleSharing,
    onSharingSelected: ItemReferenceFunction
) {
    sharing.resources.forEach { resource ->
        val licencePlate = resource.licencePlate ?: ""
        // Only Bicycle and ElectricBicycle get a type label; any other type gives null, and
        // typeLabel then stays null without a string lookup.
        val typeLabelRes = when (resource.resourceType) {
            ResourceType.Bicycle -> 2131952505
            ResourceType.ElectricBicycle -> 2131952504
            else -> null
        }
        val typeLabel = typeLabelRes?.let { stringResource(it) }
        // The image URL combines the pelviNex icons with this resource's image id, while the icon
        // argument below is the bicycle icon whatever the type.
        val url = resourceIcon(sharing.pelviNex.icons, resource.resourceImageId).url
        val icon = LocalAppIcons.current.bicycle
        // Bicycle always gets one fixed tag, ElectricBicycle at most one battery tag, and any
        // other type no tags.
        val tags = when (resource.resourceType) {
            ResourceType.Bicycle -> listOf(
                StatusTag(stringResource(2131951807), StatusStyle.Default, LocalAppIcons.current.bicycle)
            )
            ResourceType.ElectricBicycle -> {
                val batteryTag = resource.batteryLevel?.let { batteryLevel ->
                    // Battery colour by charge: below 20 error, below 50 warning
                    val style = if (batteryLevel < 20) {
                        StatusStyle.Error
                    } else if (batteryLevel < 50) {
                        StatusStyle.Warning
                    } else {
                        StatusStyle.Success
                    }
                    StatusTag(stringResource(2131953063, batteryLevel), style, LocalAppIcons.current.battery)
                }
                // With no battery level, batteryTag is null and the list is empty, so no tag
                // shows.
                listOfNotNull(batteryTag)
            }
            else -> emptyList()
        }

        // The click lambda captures this resource and its parent sharing, so tapping the item
        // reports the matching entry.
        ResourceListItem(
            licencePlate,
            typeLabel,
            url,
            null,
            icon.resId,
            null,
            tags,
            false,
            SharingResourceLambda(onSharingSelected, resource, sharing)
        )
    }
    MapPreview(position = sharing.position)
}
