/*
 * Builds the home bottom sheet: showHomeSheet reads the route state's current value and keys a
 * LaunchedEffect on it, then draws showTransportFilters inside a horizontally centered
 * SheetContainer. showTransportFilters renders a title and a spacer, turns the transport types
 * into filter items, and hands them to TransportFilterSection along with the legs, the banners,
 * the three flags and every callback. The callbacks pass through both functions untouched, and
 * neither function calls any of them itself.
 */
package app.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.meep.R
import app.meep.domain.models.pelviNex.TransportType
import app.ui.bottomsheet.Navigator
import app.ui.bottomsheet.SheetContainer
import journey.JourneyLeg
import sheet.RouteState
import spacing.VerticalSpacer
import stops.StopItem
import text.TitleText
import app.theme.LocalAppSpacing
import transportfilters.TransportFilterSection
import transportfilters.toFilterItem

@Composable
internal fun Navigator.showHomeSheet(
    bottomSheetState: RouteState,
    features: List<JourneyLeg>,
    transportFilters: Set<TransportType>,
    banners: List<StopItem>,
    showFlagOne: Boolean,
    showFlagTwo: Boolean,
    showFlagThree: Boolean,
    filterSelect: TransportFilterSelectLambda,
    toggleHandler: ToggleChangeHandler,
    bannerClick: BannerClickHandler,
    installationIdProvider: InstallationIdProvider,
    trackedConfirm: TrackedConfirmLambda,
    trackedCallback: TrackedCallbackLambda,
    trackedDismiss: TrackedDismissLambda,
    trackedAction: TrackedActionLambda,
    clearAndNotify: ClearAndNotifyAction,
    dismissAction: DismissAction,
    resetAction: ResetAction,
    analyticsCallback: AnalyticsCallbackLambda,
    analyticsDismiss: AnalyticsDismissLambda,
    dismissAndInvoke: DismissAndInvokeAction,
    dismissAndSelect: DismissAndSelectAction,
) {
    // Read during composition so it can key the effect below; each change of this value cancels
    // the running coroutine and launches a new one.
    val homeState = bottomSheetState.currentValue()
    LaunchedEffect(homeState) {
        // The installation id provider is used only here and is not forwarded to the filter
        // section.
        HomeSheetStateCoroutine(installationIdProvider, bottomSheetState)
    }
    // The navigator receiver is handed to the container as its first argument.
    SheetContainer(this, alignment = Alignment.CenterHorizontally) {
        showTransportFilters(
            features = features,
            transportFilters = transportFilters,
            banners = banners,
            showFlagOne = showFlagOne,
            showFlagTwo = showFlagTwo,
            showFlagThree = showFlagThree,
            filterSelect = filterSelect,
            toggleHandler = toggleHandler,
            bannerClick = bannerClick,
            trackedConfirm = trackedConfirm,
            trackedCallback = trackedCallback,
            trackedDismiss = trackedDismiss,
            trackedAction = trackedAction,
            clearAndNotify = clearAndNotify,
            dismissAction = dismissAction,
            resetAction = resetAction,
            analyticsCallback = analyticsCallback,
            analyticsDismiss = analyticsDismiss,
            dismissAndInvoke = dismissAndInvoke,
            dismissAndSelect = dismissAndSelect,
        )
    }
}

/**
 * Needs no navigator or route state; it works only from the data, the flags and the callbacks it
 * receives.
 */
@Composable
internal fun showTransportFilters(
    features: List<JourneyLeg>,
    transportFilters: Set<TransportType>,
    banners: List<StopItem>,
    showFlagOne: Boolean,
    showFlagTwo: Boolean,
    showFlagThree: Boolean,
    filterSelect: TransportFilterSelectLambda,
    toggleHandler: ToggleChangeHandler,
    bannerClick: BannerClickHandler,
    trackedConfirm: TrackedConfirmLambda,
    trackedCallback: TrackedCallbackLambda,
    trackedDismiss: TrackedDismissLambda,
    trackedAction: TrackedActionLambda,
    clearAndNotify: ClearAndNotifyAction,
    dismissAction: DismissAction,
    resetAction: ResetAction,
    analyticsCallback: AnalyticsCallbackLambda,
    analyticsDismiss: AnalyticsDismissLambda,
    dismissAndInvoke: DismissAndInvokeAction,
    dismissAndSelect: DismissAndSelectAction,
) {
    // The title spans the full width with medium horizontal padding, and the spacer below uses the
    // same medium value vertically.
    TitleText(
        stringResource(R.string.filter_by_transport),
        Modifier.fillMaxWidth()
            .padding(
                horizontal = LocalAppSpacing.current.medium,
            ),
    )
    VerticalSpacer(LocalAppSpacing.current.medium)
    // Mapping into a LinkedHashSet sized to the input keeps the input's iteration order; if two
    // transport types yield equal filter items, the set keeps one, so it can end up smaller than
    // transportFilters.
    val selected = transportFilters.mapTo(LinkedHashSet(transportFilters.size)) { it.toFilterItem() }
    // Arguments are passed by position, so this order has to follow TransportFilterSection's
    // parameter order.
    TransportFilterSection(
        features,
        selected,
        banners,
        showFlagOne,
        showFlagTwo,
        showFlagThree,
        filterSelect,
        toggleHandler,
        bannerClick,
        trackedConfirm,
        trackedCallback,
        trackedDismiss,
        trackedAction,
        clearAndNotify,
        dismissAction,
        resetAction,
        analyticsCallback,
        analyticsDismiss,
        dismissAndInvoke,
        dismissAndSelect,
    )
}
