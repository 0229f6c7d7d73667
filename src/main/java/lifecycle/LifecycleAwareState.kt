package lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.StateFlow

/** The flow's value, collected only while the screen is at least started. */
@Composable
fun <T> StateFlow<T>.collectAsLifecycleAwareState(): State<T> = collectAsStateWithLifecycle()
