/*
 * Composable function object that calls SignInActions with the filter state, enabled flag and the
 * refresh and clear callbacks captured at construction.
 */
package app.auth.signin

import androidx.compose.runtime.Composable
import app.fields.FilterTextState

internal class ActionsLambda(
    private val state: FilterTextState,
    private val enabled: Boolean,
    private val refresh: RefreshLambda,
    private val clear: ClearLambda,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SignInActions(state, enabled, refresh, clear)
    }
}
