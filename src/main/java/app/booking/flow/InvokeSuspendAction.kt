/*
 * Adapts a suspending dismiss callback to a suspend function type that takes a CoroutineScope,
 * ignoring the scope it is given.
 */
package app.booking.flow

import kotlinx.coroutines.CoroutineScope

class InvokeSuspendAction(
    private val suspendCallback: DismissCallback,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = suspendCallback.invoke()
}
