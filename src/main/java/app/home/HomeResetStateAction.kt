package app.home

import androidx.compose.runtime.MutableState

/**
 * Runs [action], then sets [state] to [ZoneUiEvent.Hidden].
 */
class HomeResetStateAction(
    private val action: () -> Unit,
    private val state: MutableState<ZoneUiEvent>,
) : () -> Unit {
    override fun invoke() {
        // The action runs while state still holds the previous event.
        action()
        state.value = ZoneUiEvent.Hidden
    }
}
