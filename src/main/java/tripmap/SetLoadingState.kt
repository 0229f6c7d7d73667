/*
 * Reducer that returns a copy of the state with loading turned on while a request is pending.
 */
package tripmap

object SetLoadingState : (ReminderProvider) -> ReminderProvider {
    override fun invoke(state: ReminderProvider): ReminderProvider {
        return state.copy(isLoading = true )
    }
}
