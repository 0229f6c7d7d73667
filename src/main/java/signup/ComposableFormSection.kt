/*
 * Holds the arguments for IdentityScaffold and renders it when the object is invoked inside a
 * composition.
 */
package signup

import androidx.compose.runtime.Composable
import app.auth.signin.TextFieldStyle
import form.FormState
import navigation.NavigationHost

class ComposableFormSection(
    val formState: FormState,
    val formHost: LoginState,
    val title: String,
    val fieldState: NavigationHost,
    val fieldStyle: TextFieldStyle,
    val onSubmit: CredentialsHandler,
    val modifier: () -> Unit
) {
    /**
     * IdentityScaffold receives form state, login state, title, field style, submit handler and
     * modifier in this exact positional order.
     */
    @Composable
    operator fun invoke() = IdentityScaffold(
        formState,
        formHost,
        title,
        fieldStyle,
        onSubmit,
        modifier
    )
}
