package events

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import base.BaseStateViewModel

/**
 * Runs [onCreate] for each new [key], follows the screen's lifecycle with [onResume], [onStart]
 * and [onStop], runs [onDispose] when the screen leaves, and hands each command of [viewModel] to
 * [onSideEffect] with the key.
 */
@Composable
fun <K, C> RegisterEvent(
    key: K,
    viewModel: BaseStateViewModel<*, C>,
    onSideEffect: (K, C) -> Unit,
    onCreate: () -> Unit,
    onResume: (() -> Unit)?,
    onStart: (() -> Unit)?,
    onStop: (() -> Unit)?,
    onDispose: (() -> Unit)?,
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val sideEffect = rememberUpdatedState(onSideEffect)
    LaunchedEffect(key) { onCreate() }
    LaunchedEffect(viewModel, key) { viewModel.commands.collect { sideEffect.value(key, it) } }
    DisposableEffect(lifecycle, key) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> onStart?.invoke()
                Lifecycle.Event.ON_RESUME -> onResume?.invoke()
                Lifecycle.Event.ON_STOP -> onStop?.invoke()
                else -> Unit
            }
        }
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
            onDispose?.invoke()
        }
    }
}
