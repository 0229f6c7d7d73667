/*
 * Composable function object that renders the sign-in screen. It reads three Compose State
 * holders, wraps the tracker, focus manager, view model, config and callbacks in cancel, submit
 * and login handlers, then passes everything to SignInScreen.
 */
package app.auth.signin

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.runtime.Composable
import app.analytics.screens.AnalyticsTracker
import app.config.Config
import app.fields.FilterTextState
import app.fields.ValueState
import form.FormState

internal class ContentLambda(
    private val viewModel: AnalyticsTracker,
    private val stateA: State<SignInState>,
    private val stateB: State<FilterTextState>,
    private val stateC: State<ValueState>,
    private val config: () -> Unit,
    private val prefs: FocusManager,
    private val navigator: SignInViewModel,
    private val repository: Config,
    private val callbacks: (LoginState) -> Unit,
    private val forgotPassword: () -> Unit,
) : @Composable (FormState) -> Unit {
    @Composable
    override fun invoke(p1: FormState) {
        // Reading each value inside this composable subscribes it to that State, so a change to
        // any of the three triggers recomposition.
        val resolvedA = stateA.value
        val resolvedB = stateB.value
        val resolvedC = stateC.value
        // New handler instances are built on every invocation, each from the constructor values
        // current at that moment.
        val cancel = OnCancelAction(viewModel, config)
        val submit = OnCredentialsSubmitted(prefs, viewModel, navigator)
        val login = CheckIdTypeRequired(viewModel, repository, navigator, callbacks)
        SignInScreen(viewModel, resolvedA, resolvedB, resolvedC, cancel, submit, login, forgotPassword)
    }
}
