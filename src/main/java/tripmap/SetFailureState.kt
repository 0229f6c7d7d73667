/*
 * Reducer for a failed request that returns a copy of the state with loading turned off.
 */
package tripmap

object SetFailureState : (ReminderProvider) -> ReminderProvider {
    override fun invoke(state: ReminderProvider) = state.copy(isLoading = false)
}
