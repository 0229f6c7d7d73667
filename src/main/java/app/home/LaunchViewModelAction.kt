package app.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Launches [LoadPelviNexCoroutine] in the scope of [receiver].
 *
 * @param receiver the view model whose scope runs the coroutine.
 */
internal class LaunchViewModelAction(private val receiver: ZoneViewModel) : () -> Unit {
    override fun invoke() {
        // This returns at once. The coroutine is cancelled when the view model's scope is cleared.
        receiver.viewModelScope.launch {
            LoadPelviNexCoroutine(receiver)()
        }
    }
}
