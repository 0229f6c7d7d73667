package app.auth.signin

import a0.u0_2
import androidx.compose.runtime.Composable
import app.analytics.screens.AnalyticsTracker
import app.config.Config
import app.fields.FilterTextState
import app.fields.ValueState
import app.form.FormState
import r0.i_2

/**
 * Reads three states, builds the three actions and passes them to SignInScreen; the FormState
 * argument is not used.
 */
internal class ContentLambda(
    private val viewModel: AnalyticsTracker,
    private val stateA: u0_2<SignInState>,
    private val stateB: u0_2<FilterTextState>,
    private val stateC: u0_2<ValueState>,
    private val config: TripCommand,
    private val prefs: i_2,
    private val navigator: NetworkProvider,
    private val repository: Config,
    private val callbacks: NavigateToCreateAccount,
) : @Composable (FormState) -> Unit {
    @Composable
    override fun invoke(p1: FormState) {
        // States are read on every invocation, so SignInScreen gets the values current at each
        // call.
        val resolvedA = stateA.value
        val resolvedB = stateB.value
        val resolvedC = stateC.value
        val cancel = OnCancelAction(viewModel, config)
        val submit = OnCredentialsSubmitted(prefs, viewModel, navigator)
        val login = CheckIdTypeRequired(viewModel, repository, navigator, callbacks)
        SignInScreen(viewModel, resolvedA, resolvedB, resolvedC, cancel, submit, login)
    }
}
