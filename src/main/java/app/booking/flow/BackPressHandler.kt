/*
 * Back-press callback driven by the search UI state: a scheduled trip or an error dismisses the
 * screen, any other non-default state resets to Default, and only Default pops the back stack
 * entry.
 */
package app.booking.flow

import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry as NavEntry

class BackPressHandler(
    private val onDismiss: () -> Unit,
    private val navigator: RoutePlannerViewModel,
    private val backStackEntry: NavEntry,
    private val stateHolder: MutableState<SearchUiState>
) : () -> Unit {
    override fun invoke() {
        val value = stateHolder.value
        when {
            value is SearchUiState.TripScheduled || value is SearchUiState.Error -> onDismiss.invoke()
            value !is SearchUiState.Default -> stateHolder.value = SearchUiState.Default
            else -> navigator.popState(backStackEntry)
        }
    }
}
