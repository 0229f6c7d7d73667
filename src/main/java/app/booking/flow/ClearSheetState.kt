package app.booking.flow

class ClearSheetState(private val stateHolder: a0.u0_2<SearchBarState>) : Function0<Unit> {
    override fun invoke() {
        // Always writes IdleState, whatever the current value, so repeated calls change nothing
        // further.
        this.stateHolder.setValue(SearchBarState.IdleState)
    }
}
