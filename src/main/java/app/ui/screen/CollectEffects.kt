package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import base.BaseStateViewModel

/** Hands each one-shot command of [viewModel] to [onEffect] while the screen shows. */
@Composable
fun <C> CollectEffects(viewModel: BaseStateViewModel<*, C>, onEffect: suspend (C) -> Unit) {
    LaunchedEffect(viewModel) {
        viewModel.commands.collect { onEffect(it) }
    }
}
