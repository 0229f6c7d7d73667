/*
 * Composable function object that passes the value state, the submit, reset and toggle callbacks
 * and the enabled and visible flags to SignInToolbar in constructor order. The flags stay fixed
 * for the life of the instance.
 */
package app.auth.signin

import androidx.compose.runtime.Composable
import app.fields.ValueState

internal class ToolbarLambda(
    private val nameState: ValueState,
    private val submit: SubmitLambda,
    private val enabled: Boolean,
    private val visible: Boolean,
    private val reset: ResetLambda,
    private val toggle: ToggleLambda,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SignInToolbar(nameState, submit, enabled, visible, reset, toggle)
    }
}
