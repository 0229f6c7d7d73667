/*
 * ScreenEffects arrive one at a time. Messages are turned into text and shown as snackbars on the
 * stored scope, not on the collector's scope that invoke is given.
 */
package itemmap

import android.content.Context
import app.meep.domain.models.MeepResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.snackbars.SnackbarsHostState
import text.TextResolver

/**
 * Handles [ScreenEffect]s: messages are shown as snackbars, transit selections are forwarded.
 */
class ItemStateHandler(
    private val scope: CoroutineScope,
    private val onTransitSelected: (MeepResource.Item.Single.Transit) -> Unit,
    private val snackbarsHostState: SnackbarsHostState,
    private val context: Context,
) : suspend (CoroutineScope, ScreenEffect) -> Unit {
    override suspend fun invoke(collectorScope: CoroutineScope, state: ScreenEffect) {
        // A message is launched in its own coroutine, so showing it does not hold up later
        // effects. A transit is forwarded directly on the calling coroutine.
        when (state) {
            is ScreenEffect.ShowMessage -> scope.launch {
                val message = TextResolver.resolve(state.message, context)
                snackbarsHostState.showMessage(message)
            }

            is ScreenEffect.OpenTransit -> onTransitSelected(state.transit)
        }
    }
}
