package app.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Calls [onStart] each time the lifecycle of the composition starts (at once when it is started
 * already), [onStop] each time it stops, and [onDispose] when this leaves the composition or
 * [keys] change.
 */
@Composable
fun LifecycleCallbacks(
    keys: Array<out Any?>,
    onStart: () -> Unit,
    onStop: () -> Unit,
    onDispose: () -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val currentOnStart by rememberUpdatedState(onStart)
    val currentOnStop by rememberUpdatedState(onStop)
    val currentOnDispose by rememberUpdatedState(onDispose)
    DisposableEffect(lifecycleOwner, *keys) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> currentOnStart()
                Lifecycle.Event.ON_STOP -> currentOnStop()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            currentOnDispose()
        }
    }
}

/** Calls [onStart] each time the lifecycle starts; [key1] and [key2] restart the observation. */
@Composable
fun OnLifecycleStart(key1: Any?, key2: Any?, onStart: () -> Unit) {
    LifecycleCallbacks(arrayOf(key1, key2), onStart, {}, {})
}

/** Calls [onStop] each time the lifecycle stops. */
@Composable
fun OnLifecycleStop(onStop: () -> Unit) {
    LifecycleCallbacks(arrayOf(), {}, onStop, {})
}
