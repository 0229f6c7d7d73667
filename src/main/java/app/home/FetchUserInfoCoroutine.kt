/*
 * Refreshes the stored user if it has an id, then asks the map to request the current location.
 */
package app.home

import app.requests.UserRequest

class FetchUserInfoCoroutine(
    private val viewModel: ZoneViewModel,
    private val currentLocationRequest: UserRequest
) {
    suspend operator fun invoke() {
        val refreshUser = viewModel.refreshUser
        val user = refreshUser.userStore.current()
        val userId = user?.id
        // With no stored user or no id, the fetch is skipped and the location request is still
        // emitted. If fetch throws, the emit is never reached.
        if (userId != null) {
            refreshUser.userFetcher.fetch(userId)
        }
        viewModel.emitCommand(command = MapCommand.Request(currentLocationRequest))
    }
}
