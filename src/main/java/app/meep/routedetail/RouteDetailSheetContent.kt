/*
 * Holds a ready-made header configuration and renders it through routeDetailHeader when invoked,
 * serving as composable content for a sheet slot.
 */
package app.meep.routedetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import routedetail.StopSelectCallbackWithIndex

internal class RouteDetailSheetContent(
    private val modifier: Modifier?,
    private val state: RouteDetailState,
    private val nowMillis: Long,
    private val patternsHandler: PatternsLoadedHandler,
    private val expanded: Boolean,
    private val collapsed: Boolean,
    private val stopSelectCallback: StopSelectCallbackWithIndex,
    private val toggleHandler: ExpandChangeHandler,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The collapsed flag is passed as selectable, and the modifier may be null, which matches
        // the call in RouteDetailBottomSheetHeader.
        routeDetailHeader(
            modifier = modifier,
            state = state,
            nowMillis = nowMillis,
            onPatternsLoaded = patternsHandler,
            expanded = expanded,
            selectable = collapsed,
            onStopSelected = stopSelectCallback,
            onExpandChange = toggleHandler,
        )
    }
}
