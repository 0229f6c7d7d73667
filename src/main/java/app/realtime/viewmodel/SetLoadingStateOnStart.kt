/*
 * Sets isCancelLoading on a copy of the state before the start-up submit runs.
 */
package app.realtime.viewmodel

internal object SetLoadingStateOnStart : Function1<RealtimeState, RealtimeState> {
    override fun invoke(state: RealtimeState): RealtimeState {
        return state.copy(isCancelLoading = true)
    }
}
