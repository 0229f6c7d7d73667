/*
 * Submit action that reads the current identity document and password from their field states and
 * passes the document number and password to the callback.
 */
package signup

import app.meep.domain.models.IdentityDocument
import forms.FieldState
import forms.PasswordFieldState

class IdentitySubmitAction(
    val onSubmit: (String, String) -> Unit,
    val documentState: FieldState<IdentityDocument>,
    val passwordState: PasswordFieldState
) : () -> Unit {
    override fun invoke() {
        // Both values are read at call time, so edits made after construction are included.
        val doc = documentState.state.value
        val pwd = passwordState.state.value
        onSubmit(doc.number, pwd)
    }
}
