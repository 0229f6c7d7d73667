package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import base.BaseStateViewModel
import kotlinx.coroutines.CoroutineScope

/** Carries out each command of [viewModel] while the screen is shown. */
@Composable
fun <C> ScreenEffect(viewModel: BaseStateViewModel<*, C>, onCommand: suspend CoroutineScope.(C) -> Unit) {
    LaunchedEffect(viewModel) {
        viewModel.commands.collect { onCommand(it) }
    }
}
