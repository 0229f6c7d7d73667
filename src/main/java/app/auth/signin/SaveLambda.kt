/*
 * Reads the current name and value strings at call time, not at construction, and passes both to
 * onSave, name first.
 */
package app.auth.signin

import app.fields.FilterTextState
import app.fields.ValueState

internal class SaveLambda(
    private val onSave: (String, String) -> Unit,
    private val nameState: FilterTextState,
    private val valueState: ValueState,
) : () -> Unit {
    override fun invoke() {
        onSave(nameState.state.value, valueState.state.value)
    }
}
