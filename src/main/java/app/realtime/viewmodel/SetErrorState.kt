/*
 * Clears isCancelLoading on a copy of the state after a failed submit.
 */
package app.realtime.viewmodel

internal object SetErrorState : Function1<RealtimeState, RealtimeState> {
    override fun invoke(state: RealtimeState): RealtimeState {
        return state.copy(isCancelLoading = false)
    }
}
