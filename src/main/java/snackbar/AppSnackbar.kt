/*
 * Keeps one SnackbarHostState per composition in a controller. A screen shows messages through the
 * controller and draws them with AppSnackbarHost, which reads the same state.
 */
package snackbar

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/** Shows a screen's messages, one at a time, in its [AppSnackbarHost]. */
class AppSnackbarController(val hostState: SnackbarHostState) {
    /**
     * Suspends until the snackbar is dismissed or times out. Later calls wait their turn on the
     * host state, so messages appear one after another.
     */
    suspend fun show(message: String) {
        hostState.showSnackbar(message)
    }
}

@Composable
fun rememberSnackbarController(): AppSnackbarController = remember { AppSnackbarController(SnackbarHostState()) }

@Composable
fun AppSnackbarHost(controller: AppSnackbarController, modifier: Modifier = Modifier) {
    SnackbarHost(controller.hostState, modifier)
}
