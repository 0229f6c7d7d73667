/*
 * Wraps an OpenPlaceAction as a coroutine block; the scope argument is ignored.
 */
package tripmap

import kotlinx.coroutines.CoroutineScope

internal class ActionSuspendLambda(
    private val action: OpenPlaceAction,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        action.invoke()
    }
}
