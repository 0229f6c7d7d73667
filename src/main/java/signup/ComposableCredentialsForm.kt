/*
 * Keeps the arguments for IdentityContent and renders it when invoked inside a composition,
 * wrapping the submit callback in a remembered adapter.
 */
package signup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import form.FormState

class ComposableCredentialsForm(
    val formState: LoginState,
    val title: String,
    val onSubmit: CredentialsHandler,
    val modifier: () -> Unit
) {
    @Composable
    operator fun invoke(it: FormState) {
        // remember keyed on onSubmit keeps one CredentialsSubmitHandler across recompositions and
        // builds a new one only when onSubmit changes.
        IdentityContent(formState, title, remember(onSubmit) { CredentialsSubmitHandler(onSubmit) }, modifier)
    }
}
