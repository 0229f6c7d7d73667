package base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/** Hands each command of [viewModel] to [onEvent] while the caller is composed. */
@Composable
fun <C> CollectEvents(viewModel: BaseStateViewModel<*, C>, onEvent: suspend (C) -> Unit) {
    LaunchedEffect(viewModel) { viewModel.commands.collect { onEvent(it) } }
}
