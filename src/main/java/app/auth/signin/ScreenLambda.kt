/*
 * Composable function object that forwards its eight constructor values to SignInContent in the
 * same order. A null textState is passed through unchanged.
 */
package app.auth.signin

import androidx.compose.runtime.Composable
import app.signup.SignUpResult

internal class ScreenLambda(
    private val navigator: SignInViewModel,
    private val predicate: (String) -> Boolean,
    private val textState: SignUpResult?,
    private val enabled: Boolean,
    private val config: () -> Unit,
    private val session: () -> Unit,
    private val colors: () -> Unit,
    private val callbacks: NavigateToCreateAccount,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SignInContent(navigator, predicate, textState, enabled, config, session, colors, callbacks)
    }
}
