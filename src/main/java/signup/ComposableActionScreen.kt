/*
 * Keeps the arguments for SubmitButton and renders that button with them when the object is
 * invoked inside a composition.
 */
package signup

import androidx.compose.runtime.Composable
import forms.PasswordFieldState

class ComposableActionScreen(
    val state: PasswordFieldState,
    val onSubmit: IdentitySubmitAction,
    val enabledFirst: Boolean,
    val enabledSecond: Boolean
) {
    @Composable
    operator fun invoke() = SubmitButton(state, onSubmit, enabledFirst, enabledSecond)
}
