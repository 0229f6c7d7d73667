package signup

import androidx.compose.runtime.Composable
import x5.ValueState

/**
 * Captures the SubmitButton arguments so the button can be invoked later as a composable.
 */
class ComposableActionScreen(
    val state: ValueState,
    val onSubmit: IdentitySubmitAction,
    val enabledFirst: Boolean,
    val enabledSecond: Boolean
) {
    @Composable
    operator fun invoke() = SubmitButton(state, onSubmit, enabledFirst, enabledSecond)
}
