/*
 * Clears isCancelLoading on a copy of the state when the start-up submit fails.
 */
package app.realtime.viewmodel

internal object SetErrorStateOnStart : Function1<RealtimeState, RealtimeState> {
    override fun invoke(state: RealtimeState): RealtimeState {
        return state.copy(isCancelLoading = false)
    }
}
