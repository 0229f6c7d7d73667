/*
 * Clears isCancelLoading on a copy of the state after a successful submit.
 */
package app.realtime.viewmodel

internal object SetSuccessState : Function1<RealtimeState, RealtimeState> {
    override fun invoke(state: RealtimeState): RealtimeState {
        return state.copy(isCancelLoading = false)
    }
}
