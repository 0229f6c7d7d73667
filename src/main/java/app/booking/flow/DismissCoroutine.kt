/*
 * Suspend callback that ignores its coroutine scope and only invokes the reserve view model.
 */
package app.booking.flow

import kotlinx.coroutines.CoroutineScope

class DismissCoroutine(private val viewModel: ReserveViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.invoke()
    }
}
