/*
 * Holds the arguments for IdentityContent and renders it when invoked inside a composition. The
 * two-string submit callback is passed on unchanged.
 */
package signup

import androidx.compose.runtime.Composable

class ComposableSubmitSection(
    val formState: LoginState,
    val title: String,
    val onSubmit: (String, String) -> Unit,
    val modifier: () -> Unit
) {
    @Composable
    operator fun invoke() {
        IdentityContent(formState, title, onSubmit, modifier)
    }
}
