/*
 * Registers a lifecycle observer on the current lifecycle owner. It calls the latest onStop on
 * each ON_STOP event and once more when the effect is disposed.
 */
package effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/** Runs [onStop] each time the screen stops, and when it leaves the composition. */
@Composable
fun OnStopEffect(onStop: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Lets the observer call the newest lambda without registering again on each recomposition.
    val current = rememberUpdatedState(onStop)
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_STOP) current.value() }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            // Runs even right after an ON_STOP, so leaving the composition after a stop calls
            // onStop twice.
            current.value()
        }
    }
}
