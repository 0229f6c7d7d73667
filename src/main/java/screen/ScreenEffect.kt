package screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import base.BaseStateViewModel
import kotlinx.coroutines.CoroutineScope

/** Hands each command of [viewModel] to [effectHandler] while the screen is shown. */
@Composable
fun <C> ScreenEffect(viewModel: BaseStateViewModel<*, C>, effectHandler: suspend CoroutineScope.(C) -> Unit) {
    LaunchedEffect(viewModel) {
        val scope = this
        viewModel.commands.collect { effectHandler(scope, it) }
    }
}

/** The same, with each command of this view model as the receiver of [effectHandler]. */
@Composable
fun <C> BaseStateViewModel<*, C>.ScreenEffect(effectHandler: suspend C.() -> Unit) =
    ScreenEffect(this) { it.effectHandler() }
