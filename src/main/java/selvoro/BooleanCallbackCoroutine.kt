/*
 * Reads the Boolean state once, when invoked, and hands that current value to the callback.
 */
package selvoro

import androidx.compose.runtime.State

class BooleanCallbackCoroutine(
    private val callback: (Boolean) -> Unit,
    private val state: State<Boolean>
) {
    suspend operator fun invoke() {
        val value = state.value
        callback(value)
    }
}
