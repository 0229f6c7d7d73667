/*
 * Reducer for a successful request that returns a copy of the state with loading turned off.
 */
package tripmap

object SetSuccessState : (ReminderProvider) -> ReminderProvider {
    override fun invoke(state: ReminderProvider): ReminderProvider {
        return state.copy(isLoading = false)
    }
}
