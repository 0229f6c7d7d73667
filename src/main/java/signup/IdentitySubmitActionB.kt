package signup

import app.meep.domain.models.IdentityDocument
import x5.FieldState
import x5.ValueState

class IdentitySubmitActionB(
    val onSubmit: (String, String) -> Unit,
    val documentState: FieldState<IdentityDocument>,
    val passwordState: ValueState
) : () -> Unit {
    override fun invoke() {
        // States are read at invoke time, so the latest values are sent, document number first.
        val doc = documentState.state.value
        val pwd = passwordState.state.value
        onSubmit(doc.number, pwd)
    }
}
