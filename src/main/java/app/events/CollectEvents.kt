package app.events

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import base.BaseStateViewModel

/**
 * Hands each one-shot command of [viewModel] to [onEvent] while the screen is started; commands
 * sent meanwhile wait for the next start.
 */
@Composable
fun <E> CollectEvents(viewModel: BaseStateViewModel<*, E>, onEvent: suspend (E) -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val currentOnEvent by rememberUpdatedState(onEvent)
    LaunchedEffect(viewModel, lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.commands.collect { currentOnEvent(it) }
        }
    }
}
