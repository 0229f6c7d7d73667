/*
 * Builds the bottom sheet for a selected resource group: a header with alert and zone content, a
 * body listing the group's resources, and an optional tap-and-go footer action. A
 * SelectGroupViewModel created for the selected group supplies the state. Lifecycle callbacks load
 * the group once on creation, refresh it and start realtime updates on each start, and cancel
 * those updates on stop or dispose. The header and body receive the same AlertsState holder, so
 * both work from one shared value. AlertsContent lays out a title, a description, an optional
 * alerts entry and a row of zone chips.
 */
package resourcegroup

import alertlist.AlertsComposable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.meep.domain.models.MeepResource
import app.meep.domain.models.alerts.LocalizedAlert
import app.meep.domain.models.pelviNex.PelviNex
import bottomsheet.BottomSheetScope
import app.ui.bottomsheet.PoiAction
import bottomsheet.PoiActionSheet
import bottomsheet.BottomSheetContent
import app.ui.bottomsheet.DynamicallySizedBottomSheetFooter
import bottomsheet.BottomSheetHeader
import appconfig.Config
import events.RegisterEvent
import app.home.NavigateToChatAction
import app.home.AllZoneClickLambda
import lifecycle.collectAsLifecycleAwareState
import providers.BuildProductProvider
import app.navigation.screens.OpenMapHandler
import app.navigation.screens.ScanQrHandler
import app.navigation.screens.BookingHandler
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import spacing.VerticalSpacer
import text.BodyText
import text.TitleText
import app.theme.LocalAppSpacing

@Composable
fun BottomSheetScope.ResourceAlertsScreen(
    selectedResource: MeepResource.Item.Group,
    appFeatures: List<journey.JourneyLeg>,
    onClose: () -> Unit,
    zoneGroupSelectHandler: AllZoneClickLambda,
    tripHandler: BookingHandler,
    tapAndGoHandler: ScanQrHandler,
    sessionProvider: NavigateToChatAction,
    locationManagerProvider: OpenMapHandler,
    buildProductProvider: BuildProductProvider
) {
    val config = koinInject<Config>()
    // parametersOf hands the selected group to the view model's factory, so the view model has
    // that group from construction.
    val groupViewModel =
        koinViewModel<SelectGroupViewModel> {
            parametersOf(
                selectedResource
            )
        }
    // Any side effect from the view model closes the sheet, whatever its payload. onStop and
    // onDispose both cancel the realtime job, and onStart restarts it, so a stop followed by a
    // start resumes updates.
    RegisterEvent(
        selectedResource,
        viewModel = groupViewModel,
        onSideEffect = { _, _ -> onClose() },
        onCreate = { groupViewModel.loadResource(selectedResource) },
        onResume = null,
        onStart = {
            // Back from a stop, the departures load at once rather than a poll interval later.
            LoadGroupResourcesAction(groupViewModel, selectedResource)()
            groupViewModel.startRealtimeUpdate(selectedResource)
        },
        onStop = groupViewModel::cancelRealtimeJob,
        onDispose = groupViewModel::cancelRealtimeJob,
    )

    // State is collected in a lifecycle-aware way and drives both header and body; any new value
    // also recomputes tapAndGoAction below.
    val state by groupViewModel.state.collectAsLifecycleAwareState()
    val showTapAndGo = groupViewModel.showTapAndGo.collectAsLifecycleAwareState()

    val localizedAlerts: List<LocalizedAlert> = state.resource.localizedAlerts
    // Starts as None and is remembered across recompositions; the header and body are given this
    // same holder, so they share one value.
    val alertsState: MutableState<AlertsState> = remember { mutableStateOf(AlertsState.None) }

    // Recomputed only when state, appFeatures or the tap-and-go flag change. A TapAndGo action
    // results only when the flag is true and at least one of the group's resources can use
    // tap-and-go. For example, with the flag true but no such resource, the result is null and the
    // footer shows no action.
    val tapAndGoAction =
        remember(state, appFeatures, showTapAndGo.value) {
            // Results of these feature scans are not used
            appFeatures.forEach { }
            appFeatures.forEach { }
            if (showTapAndGo.value) {
                val resources = state.resource.resources
                val hasTapAndGo = resources.any { resource -> resource.pelviNex.canUseTapAndGo() }
                if (hasTapAndGo) {
                    PoiAction.TapAndGo { tapAndGoHandler() }
                } else {
                    null
                }
            } else {
                null
            }

        }

    // Header and body sit in one vertically scrolling column, so long alert or resource content
    // scrolls together.
    Column(
        Modifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = LocalAppSpacing.current.medium)
    ) {
        BottomSheetHeader(modifier = Modifier.padding(bottom = LocalAppSpacing.current.large)) {
            AlertsContentHost(
                config = config,
                localizedAlerts = localizedAlerts,
                resource = state.resource,
                alertsState = alertsState,
                viewModel = groupViewModel,
                zoneGroupSelectHandler = zoneGroupSelectHandler
            )
        }
        BottomSheetContent(modifier = Modifier.padding(bottom = LocalAppSpacing.current.medium)) {
            GroupResourcesContent(
                buildProductProvider = buildProductProvider,
                viewModel = groupViewModel,
                resource = state.resource,
                alertsState = alertsState
            )
        }
    }
    // The footer is outside the scrolling column, and it renders nothing when tapAndGoAction is
    // null.
    DynamicallySizedBottomSheetFooter {
        // Render action item here
        tapAndGoAction?.let {
            PoiActionSheet(
                it,
                selectedResource,
                sessionProvider,
                locationManagerProvider
            )
        }
    }
}

/**
 * The alerts entry and its spacer appear only when localizedAlerts is non-empty; with an empty
 * list, only the title, description and chip row remain.
 */
@Composable
fun ColumnScope.AlertsContent(
    title: String,
    description: String,
    localizedAlerts: List<LocalizedAlert>,
    onAlertClick: () -> Unit,
    companyZones: List<PelviNex>,
    selectedZones: Set<PelviNex>,
    callbacks: OnZoneSelected
) {
    TitleText(text = title)
    VerticalSpacer(LocalAppSpacing.current.extraSmall)
    BodyText(text = description)
    if (localizedAlerts.isNotEmpty()) {
        VerticalSpacer(LocalAppSpacing.current.medium)
        AlertsComposable(onClick = onAlertClick)
    }
    VerticalSpacer(LocalAppSpacing.current.medium)
    // Zone chips scroll horizontally. only is true just when there is exactly one zone: a single
    // zone gets true, while two zones each get false. A chip is marked selected when its zone is
    // in selectedZones, and every chip gets the same callbacks.
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small)
    ) {
        items(companyZones) { pelviNex ->
            ZoneChip(
                only = companyZones.size == 1,
                pelviNex = pelviNex,
                selected = pelviNex in selectedZones,
                onZoneSelected = callbacks
            )
        }
    }
}
