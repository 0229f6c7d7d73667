/*
 * Captures the screen state and the five action callbacks so a composable call can render
 * LegReserveScreen with them, passed in constructor order.
 */
package tripmap

import androidx.compose.runtime.Composable

internal class LegReserveScreenLambda(
    private val viewModelState: ReminderProvider,
    private val onSearch: OpenSearchAction,
    private val onConfirm: OpenTimeAction,
    private val onEditOrigin: OpenPlaceAction,
    private val onEditDestination: OpenRouteAction,
    private val onEditStop: OpenZoneAction,
) {
    @Composable
    fun invoke() {
        LegReserveScreen(viewModelState, onSearch, onConfirm, onEditOrigin, onEditDestination, onEditStop)
    }
}
