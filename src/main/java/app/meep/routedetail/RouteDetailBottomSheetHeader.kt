package app.meep.routedetail

import a0.F1_2
import a0.u0_2
import androidx.compose.runtime.Composable
import app.analytics.screens.AnalyticsTracker
import app.meep.domain.models.stop.Pattern
import routedetail.ExpandChangeListener
import routedetail.StopSelectCallbackWithIndex
import app.ui.layout.BottomSheetScope
import app.ui.theme.DesignTheme

class RouteDetailBottomSheetHeader(
    private val theme: DesignTheme,
    private val expanded: Boolean,
    private val selectable: Boolean,
    private val onStopSelected: StopSelectCallbackWithIndex,
    private val routeState: u0_2<RouteDetailState>,
    private val analytics: AnalyticsTracker,
    private val onPatternsLoaded: (List<Pattern>) -> Unit,
    private val visibilityState: F1_2<Boolean>,
    private val onExpandChange: ExpandChangeListener,
) : @Composable BottomSheetScope.() -> Unit {

    @Composable
    override fun invoke(scope: BottomSheetScope) {
        val state = routeState.value
        val nowMs = theme.nowMillis
        // Both handlers are rebuilt on every recomposition and wrap the callbacks with analytics
        // tracking.
        val patternsHandler = PatternsLoadedHandler(analytics, onPatternsLoaded)
        // Stops can be selected only when selectable is true and visibilityState currently holds
        // true.
        val isCollapsed = selectable && visibilityState.value
        val toggleHandler = ExpandChangeHandler(analytics, onExpandChange)

        // No modifier is supplied, so the header receives null.
        routeDetailHeader(
            modifier = null,
            state = state,
            nowMillis = nowMs,
            onPatternsLoaded = patternsHandler,
            expanded = expanded,
            selectable = isCollapsed,
            onStopSelected = onStopSelected,
            onExpandChange = toggleHandler,
        )
    }
}
