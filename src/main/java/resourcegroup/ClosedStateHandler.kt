/*
 * Calls the close callback only when the given sheet state is Closed; the scope is unused.
 */
package resourcegroup

import kotlinx.coroutines.CoroutineScope

class ClosedStateHandler(
    private val onClosed: () -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope, state: SheetState) {
        if (state is SheetState.Closed) onClosed()
    }
}
