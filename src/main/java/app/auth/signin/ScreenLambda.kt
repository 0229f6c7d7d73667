package app.auth.signin

import androidx.compose.runtime.Composable
import app.navigation.NavigationHost
import app.signup.SignUpResult
import app.theme.ColorPalette

/**
 * Captures SignInContent's inputs so they can be passed as a no-argument composable, forwarded in
 * constructor order.
 */
internal class ScreenLambda(
    private val navigator: NetworkProvider,
    private val predicate: (String) -> Boolean,
    private val textState: SignUpResult?,
    private val enabled: Boolean,
    private val config: TripCommand,
    private val session: NavigationHost,
    private val colors: ColorPalette,
    private val callbacks: NavigateToCreateAccount,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SignInContent(navigator, predicate, textState, enabled, config, session, colors, callbacks)
    }
}
