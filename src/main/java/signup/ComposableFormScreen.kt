/*
 * Holds the arguments for Screen and renders it when invoked inside a composition.
 */
package signup

import androidx.compose.runtime.Composable
import app.auth.signin.TextFieldStyle
import app.auth.signin.ThemeColors
import form.FormState
import navigation.NavigationHost

class ComposableFormScreen(
    val formState: FormState,
    val navigation: NavigationHost,
    val fieldHost: TextFieldStyle,
    val modifier: () -> Unit,
    val contentHost: ThemeColors
) {
    /**
     * Screen takes its arguments in a different order from the constructor: text style, modifier,
     * colors, then form state.
     */
    @Composable
    operator fun invoke() = Screen(fieldHost, modifier, contentHost, formState)
}
