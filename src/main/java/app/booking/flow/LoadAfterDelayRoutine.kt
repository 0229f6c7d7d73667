/*
 * Coroutine body that calls the owner's search each time it is launched; the two time reads decide
 * nothing.
 */
package app.booking.flow

import kotlinx.coroutines.CoroutineScope

class LoadAfterDelayRoutine(
    private val owner: SearchViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        System.currentTimeMillis()
        owner.lastRequestTime
        owner.search()
    }
}
