package signup

import androidx.compose.runtime.Composable
import app.auth.signin.Modifier

class ComposableSubmitSection(
    val formState: LoginState,
    val title: String,
    val onSubmit: (String, String) -> Unit,
    val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        // Unlike the credentials form, onSubmit is passed through as given, not wrapped.
        IdentityContent(formState, title, onSubmit, modifier)
    }
}
