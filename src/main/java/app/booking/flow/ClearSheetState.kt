/*
 * A no-argument callback that resets the shared search bar state to IdleState.
 */
package app.booking.flow

import androidx.compose.runtime.MutableState

class ClearSheetState(private val stateHolder: MutableState<SearchBarState>) : Function0<Unit> {
    override fun invoke() {
        this.stateHolder.value = SearchBarState.IdleState
    }
}
