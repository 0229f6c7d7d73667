/*
 * Wraps a call to ItineraryPanel in an object usable as a no-argument composable lambda, passing
 * the navigator, search result and callbacks through unchanged.
 */
package app.booking.flow

import androidx.compose.runtime.Composable
import app.ui.bottomsheet.Navigator

class PaymentSheetWrapper(
    private val composerOwner: Navigator,
    private val viewModelState: SearchState.SearchResult,
    private val navigator: NavigateCallback,
    private val onSelectToken: LaunchLoadFaresAction,
    private val onAddMethod: OnSubmitLambda,
    private val changedFlags: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ItineraryPanel(composerOwner, viewModelState, navigator, onSelectToken, onAddMethod)
    }
}
