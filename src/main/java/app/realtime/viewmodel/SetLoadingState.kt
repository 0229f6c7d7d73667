/*
 * Sets isCancelLoading on a copy of the state before a submit starts.
 */
package app.realtime.viewmodel

internal object SetLoadingState : Function1<RealtimeState, RealtimeState> {
    override fun invoke(state: RealtimeState): RealtimeState {
        return state.copy(isCancelLoading = true)
    }
}
