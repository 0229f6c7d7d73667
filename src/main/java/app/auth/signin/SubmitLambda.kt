/*
 * Sends the name and value strings as they stand at the moment of invocation to onSubmit, name
 * first.
 */
package app.auth.signin

import app.fields.FilterTextState
import app.fields.ValueState

internal class SubmitLambda(
    private val onSubmit: (String, String) -> Unit,
    private val nameState: FilterTextState,
    private val valueState: ValueState,
) : () -> Unit {
    override fun invoke() {
        onSubmit(nameState.state.value, valueState.state.value)
    }
}
