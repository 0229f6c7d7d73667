/*
 * Reads the identity document and password fields at call time and forwards the document number
 * and password to the submit callback.
 */
package signup

import app.meep.domain.models.IdentityDocument
import forms.FieldState
import forms.PasswordFieldState

class IdentitySubmitActionB(
    val onSubmit: (String, String) -> Unit,
    val documentState: FieldState<IdentityDocument>,
    val passwordState: PasswordFieldState
) : () -> Unit {
    override fun invoke() {
        val doc = documentState.state.value
        val pwd = passwordState.state.value
        onSubmit(doc.number, pwd)
    }
}
