package itemmap

import a0.F1_2
import a0.Q0_2
import a0.u0_2
import a0.v1_2
import androidx.lifecycle.ViewModelStoreOwner
import app.meep.domain.models.MeepResource
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.geometry.CoordinateBoundsWithZoom
import buses.BusesViewModel
import callbacks.BackCallback
import callbacks.CallCallback
import callbacks.DismissCallback
import callbacks.OpenCallback
import callbacks.RouteCallback
import callbacks.SelectCallback
import callbacks.ShareCallback
import composition.ReplaceGroups
import details.TransitDetails
import events.EventsCollector
import filters.TransportFilter
import filters.TransportFilters
import lifecycle.LifecycleObserver
import map.MapState
import map.MapStates
import scaffold.SheetScaffold
import scaffold.SheetScope
import scaffold.SheetState
import scaffold.SheetStates
import scaffold.SheetValue
import app.snackbars.SnackbarsHostState
import stops.Stop
import theme.SheetDefaults

@Suppress("UNCHECKED_CAST")
fun ItemScreen(
    item: MeepResource.Item?,
    stops: List<TransportFilter>,
    activity: androidx.fragment.app.J_2,
    snackbarsHostState: SnackbarsHostState,
    onBack: BackCallback,
    onRoute: RouteCallback,
    onShare: ShareCallback,
    onCall: CallCallback,
    onOpen: OpenCallback,
    onSelect: SelectCallback,
    onDismiss: DismissCallback,
    composer: a0.l_2,
    changed: Int,
    changedFlags: Int
) {
    val restartComposer = composer.q(-1601675051)
    val viewModelParams = ItemParamsLambda(item)

    restartComposer.f(-1614864554)
    // Each view model looks up its owner separately, inside its own f(-1614864554)…W(false) pair;
    // without an owner the IllegalStateException is thrown before that view model is resolved.
    val owner: ViewModelStoreOwner = u2.a_2.a(restartComposer)
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val extras = Il.a_2.a(owner, restartComposer)
    val koinScope = Ml.c_2.b(restartComposer)
    // Only ItemMapViewModel gets parameters, built from item by ItemParamsLambda; BusesViewModel
    // is resolved with null parameters.
    val viewModel = Jl.a_2.a(
        ItemMapViewModel::class, owner.viewModelStore, null, extras, null, koinScope, viewModelParams
    ) as ItemMapViewModel
    restartComposer.W(false)

    restartComposer.f(-1614864554)
    val modeOwner: ViewModelStoreOwner = u2.a_2.a(restartComposer)
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val modeExtras = Il.a_2.a(modeOwner, restartComposer)
    val modeKoinScope = Ml.c_2.b(restartComposer)
    val modeViewModel = Jl.a_2.a(
        BusesViewModel::class, modeOwner.viewModelStore, null, modeExtras, null, modeKoinScope, null
    ) as BusesViewModel
    restartComposer.W(false)

    restartComposer.L(552235737)
    var expanded = restartComposer.g()
    val empty = a0.l_2.a_2.a
    // Both flags start false and are created only when the slot is empty; later runs reuse the
    // stored state objects.
    if (expanded == empty) {
        expanded = v1_2.g(false)
        restartComposer.E(expanded)
    }
    val expandedState = expanded as u0_2<Boolean>
    var sheetOpen = ReplaceGroups.endAndStart(restartComposer, false, 552237561)
    if (sheetOpen == empty) {
        sheetOpen = v1_2.g(false)
        restartComposer.E(sheetOpen)
    }
    val sheetOpenState = sheetOpen as u0_2<Boolean>
    restartComposer.W(false)

    // Stops, bounds and sheet value come from the item view model; routes come from
    // BusesViewModel.state.
    val stopsState = s2.b_2.a(viewModel.stopsFlow, restartComposer)
    val routesState = s2.b_2.a(modeViewModel.state, restartComposer)
    val boundsState = s2.b_2.a(viewModel.boundsFlow, restartComposer)
    val sheetValueState: F1_2<SheetValue> = s2.b_2.a(viewModel.sheetValueFlow, restartComposer)

    // Item position, else the first stop, else the center of the visible bounds
    var coordinate: Coordinate? = item?.position
    if (coordinate == null) {
        val firstStop = vk.p_2.L(stopsState.value.stops) as Stop?
        coordinate = if (firstStop != null) {
            firstStop.position
        } else {
            (boundsState.value as CoordinateBoundsWithZoom).bounds.center
        }
    }
    val coord = coordinate
    // coord seeds the camera and is also handed to BottomSheetContent, so both start from one
    // position; zoom comes from the same bounds.
    val cameraState = MapStates.rememberMapState(
        arrayOf<Any>(),
        coord,
        (boundsState.value as CoordinateBoundsWithZoom).zoom,
        restartComposer
    )

    restartComposer.L(552262442)
    val cameraChanged = restartComposer.K(cameraState)
    // Recreate the events handler when onOpen or the camera state changed
    val handlerInvalid = (((changed and 0xe000000) xor 0x6000000) > 67108864 && restartComposer.K(onOpen) ||
        (changed and 0x6000000) == 67108864) or cameraChanged
    // onOpen's group is bits 0xe000000. A field of 0 gives 0x6000000 after xor, above 0x4000000,
    // so K(onOpen) decides; 0x4000000 always recreates; 0x2000000 or 0x6000000 never does by
    // itself.
    var eventsHandler = restartComposer.g()
    if (handlerInvalid || eventsHandler == empty) {
        eventsHandler = ViewModelEventsHandler(onOpen, cameraState, sheetOpenState, null)
        restartComposer.E(eventsHandler)
    }
    restartComposer.W(false)
    EventsCollector.collect(viewModel, eventsHandler as Function3<Any?, Any?, Any?, Any?>, restartComposer, 72)
    (cameraState.value as MapState).onCameraIdle(
        arrayOf<Any>(viewModel),
        CameraMoveLambda(viewModel, boundsState),
        restartComposer,
        520
    )

    restartComposer.L(552283828)
    // BusesRefreshEffect and the lifecycle observer are only called on runs where the filters
    // include TelroVik.
    if (TransportFilters.contains(stops, TransportFilter.Kind.TelroVik)) {
        val bounds = boundsState.value as CoordinateBoundsWithZoom
        val enabledState = BusesViewModel.enabledState
        a0.S_2.f(
            bounds,
            BusesViewModel.refreshKey(),
            modeViewModel.busesKey(),
            BusesRefreshEffect(modeViewModel, stopsState, boundsState, null),
            restartComposer
        )
        LifecycleObserver.observe(null, null, BusesLifecycleLambda(modeViewModel), restartComposer, 0)
    }
    restartComposer.W(false)

    val sheetValue: SheetValue = sheetValueState.value
    val peekHeight = SheetDefaults.peekHeight
    val sheetState: SheetState = SheetStates.rememberSheetState(null, null, restartComposer, 0, 7)
    SheetScaffold.DynamicallySizedBottomSheetScaffold(
        null,
        i0.c_2.c(
            1007842877,
            restartComposer,
            SheetContentLambda(item, stops, onRoute, onShare, onCall, onOpen, onSelect, onDismiss, stopsState, modeViewModel)
        ),
        peekHeight,
        null,
        sheetValue,
        sheetState,
        null,
        0.0f,
        0L,
        false,
        0L,
        0L,
        i0.c_2.c(
            1967890383,
            restartComposer,
            BottomSheetContent(
                activity,
                snackbarsHostState,
                cameraState,
                expandedState,
                viewModel,
                coord,
                sheetOpenState,
                stopsState,
                routesState,
                onBack
            )
        ),
        restartComposer,
        294960,
        384,
        4041
    )

    val recomposeScope: Q0_2? = restartComposer.Y()
    if (recomposeScope != null) {
        // Installs a lambda that reruns ItemScreen with these arguments and flag words; nothing is
        // installed when Y() returns null.
        recomposeScope.d = ItemContentLambda(
            item,
            stops,
            activity,
            snackbarsHostState,
            onBack,
            onRoute,
            onShare,
            onCall,
            onOpen,
            onSelect,
            onDismiss,
            changed,
            changedFlags
        )
    }
}

fun ItemDetailsSheet(
    sheetScope: SheetScope,
    item: MeepResource.Item?,
    stops: List<TransportFilter>,
    expanded: Boolean,
    visible: Boolean,
    onItemClick: TransitSelectLambda,
    onItemAction: TransitActionLambda,
    onRoute: RouteCallback,
    onShare: ShareCallback,
    onCall: CallCallback,
    onOpen: OpenCallback,
    onSelect: SelectCallback,
    onDismiss: DismissCallback,
    composer: a0.l_2,
    changed: Int,
    changedFlags: Int
) {
    val restartComposer = composer.q(-1476663319)
    // Only transit items get TransitDetails; any other item renders nothing here, yet the restart
    // lambda below is still installed.
    if (item is MeepResource.Item.Single.Transit) {
        val itemDetailsEntry: MeepResource.Item.Single = item
        // Shift the caller's change flags to the parameter positions of the details content
        val shiftedChanged = changed shl 3
        val shiftedFlags = changedFlags shl 3
        // First word: groups 0xe and 0x1c00 through 0x380000 pass through, and 0x240 fixes the
        // item and stops groups. onRoute's group 0x1c00000 moves to 0xe000000, leaving 0 for the
        // null inserted before it. onCall's 0x70000000 becomes 0xe of the second word via shr 27,
        // and onOpen, onSelect, onDismiss move up to 0x70, 0x380 and 0x1c00.
        TransitDetails.render(
            sheetScope,
            itemDetailsEntry,
            stops,
            expanded,
            visible,
            onItemClick,
            onItemAction,
            null,
            onRoute,
            onShare,
            onCall,
            onOpen,
            onSelect,
            onDismiss,
            restartComposer,
            (changed and 0xe) or 0x240 or (changed and 0x1c00) or (0xe000 and changed) or (0x70000 and changed) or
                (0x380000 and changed) or (0xe000000 and shiftedChanged) or (shiftedChanged and 0x70000000),
            (changed shr 27 and 0xe) or (shiftedFlags and 0x70) or (shiftedFlags and 0x380) or (shiftedFlags and 0x1c00)
        )
    } else {
        val isGroup = item is MeepResource.Item.Group
    }
    val recomposeScope: Q0_2? = restartComposer.Y()
    if (recomposeScope != null) {
        recomposeScope.d = DetailsSheetRestartLambda(
            sheetScope,
            item,
            stops,
            expanded,
            visible,
            onItemClick,
            onItemAction,
            onRoute,
            onShare,
            onCall,
            onOpen,
            onSelect,
            onDismiss,
            changed,
            changedFlags
        )
    }
}
