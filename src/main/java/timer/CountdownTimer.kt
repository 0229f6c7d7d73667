package timer

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.delay

/**
 * Counts [seconds] down, one a second, while [run] runs; [isFinished] once at zero. It starts
 * with [elapsedSeconds] already gone, or finished when [finished].
 */
class CountdownTimer(private val seconds: Int, elapsedSeconds: Long, finished: Boolean) {
    val remainingSeconds: MutableIntState =
        mutableIntStateOf(if (finished) 0 else (seconds - elapsedSeconds).coerceAtLeast(0).toInt())
    val isFinished: MutableState<Boolean> = mutableStateOf(remainingSeconds.intValue == 0)

    /** Counts down to zero; call it from the composition's effect. */
    suspend fun run() {
        while (remainingSeconds.intValue > 0) {
            delay(1000)
            remainingSeconds.intValue -= 1
        }
        isFinished.value = true
    }

    /** Starts the count again from [seconds]. */
    fun restart() {
        remainingSeconds.intValue = seconds
        isFinished.value = false
    }
}
