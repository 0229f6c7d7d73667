/*
 * Captures every argument that the route detail screen needs and renders them through
 * routeDetailContent when invoked. Because it is a composable function type, an instance can be
 * handed to any slot that expects composable content. The values are fixed at construction, so
 * showing new values needs a new instance.
 */
package app.meep.routedetail

import androidx.compose.runtime.Composable
import app.meep.domain.models.stop.Pattern
import app.meep.domain.models.stop.Stop
import app.meep.domain.models.transit.RouteDetailArgs
import app.meep.journey.JourneyLeg
import routedetail.EmptyListener
import routedetail.ExpandChangeListener
import routedetail.RouteLoadedListener
import routedetail.StopSelectCallback
import routedetail.StopSelectCallbackWithIndex
import routedetail.StopTapCallback
import routedetail.VisibilityListener
import app.navigation.screens.CameraControllerCallback
import app.navigation.screens.MapControllerCallback
import app.navigation.screens.StopMarkerLayerCallback
import app.navigation.screens.TimetableStopSelected
import app.ui.bottomsheet.Navigator

/**
 * selectedStop pairs a stop with an Int index and may be null. patterns holds journey legs, while
 * onPatternsLoaded receives lists of Pattern.
 */
internal class RouteDetailFullContent(
    private val navigator: Navigator,
    private val args: RouteDetailArgs,
    private val selectedStop: Pair<Stop, Int>?,
    private val patterns: List<JourneyLeg>,
    private val isExpanded: Boolean,
    private val isLoading: Boolean,
    private val onExpandChange: ExpandChangeListener,
    private val onVisibilityChange: VisibilityListener,
    private val onRouteLoaded: RouteLoadedListener,
    private val onEmpty: EmptyListener,
    private val onPatternsLoaded: (List<Pattern>) -> Unit,
    private val mapController: MapControllerCallback,
    private val onStopSelect: StopSelectCallback,
    private val onStopTap: StopTapCallback,
    private val onStopSelected: StopSelectCallbackWithIndex,
    private val stopMarkerLayer: StopMarkerLayerCallback,
    private val cameraController: CameraControllerCallback,
    private val routeSelectCallback: TimetableStopSelected,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Each field is passed through unchanged by name, so adding a parameter means adding it
        // both to the constructor and to this call.
        routeDetailContent(
            navigator = navigator,
            args = args,
            selectedStop = selectedStop,
            patterns = patterns,
            isExpanded = isExpanded,
            isLoading = isLoading,
            onExpandChange = onExpandChange,
            onVisibilityChange = onVisibilityChange,
            onRouteLoaded = onRouteLoaded,
            onEmpty = onEmpty,
            onPatternsLoaded = onPatternsLoaded,
            mapController = mapController,
            onStopSelect = onStopSelect,
            onStopTap = onStopTap,
            onStopSelected = onStopSelected,
            stopMarkerLayer = stopMarkerLayer,
            cameraController = cameraController,
            routeSelectCallback = routeSelectCallback,
        )
    }
}
