/*
 * Renders the route detail header inside a bottom sheet from the current route state, wrapping the
 * loaded-patterns and expand callbacks so that each is tracked in analytics before it is
 * forwarded. Each composition reads the route and visibility states, builds fresh handlers, and
 * passes everything to routeDetailHeader with no modifier.
 */
package app.meep.routedetail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import app.analytics.screens.AnalyticsTracker
import app.meep.domain.models.stop.Pattern
import routedetail.ExpandChangeListener
import routedetail.StopSelectCallbackWithIndex
import bottomsheet.BottomSheetScope
import app.ui.theme.DesignTheme

class RouteDetailBottomSheetHeader(
    private val theme: DesignTheme,
    private val expanded: Boolean,
    private val selectable: Boolean,
    private val onStopSelected: StopSelectCallbackWithIndex,
    private val routeState: MutableState<RouteDetailState>,
    private val analytics: AnalyticsTracker,
    private val onPatternsLoaded: (List<Pattern>) -> Unit,
    private val visibilityState: State<Boolean>,
    private val onExpandChange: ExpandChangeListener,
) {

    @Composable
    operator fun invoke(scope: BottomSheetScope) {
        // Reading both state values during composition makes this header recompose when either of
        // them changes.
        val state = routeState.value
        val nowMs = theme.nowMillis
        val patternsHandler = PatternsLoadedHandler(analytics, onPatternsLoaded)
        // Selection is allowed only when selectable is set and the visibility state is true; for
        // example, selectable true with visibility false gives false.
        val isCollapsed = selectable && visibilityState.value
        val toggleHandler = ExpandChangeHandler(analytics, onExpandChange)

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
