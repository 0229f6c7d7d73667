/*
 * Composable function object that renders SignInScreen with the tracker, SignInState, both field
 * states and the back, submit and reset callbacks. All of these are fixed when it is constructed,
 * so changing any of them requires a new instance.
 */
package app.auth.signin

import androidx.compose.runtime.Composable
import app.analytics.screens.AnalyticsTracker
import app.fields.FilterTextState
import app.fields.ValueState

internal class ScreenHostLambda(
    private val viewModel: AnalyticsTracker,
    private val theme: SignInState,
    private val nameState: FilterTextState,
    private val valueState: ValueState,
    private val onBack: () -> Unit,
    private val onSubmit: (String, String) -> Unit,
    private val onReset: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SignInScreen(viewModel, theme, nameState, valueState, onBack, onSubmit, onReset)
    }
}
