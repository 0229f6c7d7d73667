/*
 * Forwards each string it receives straight to update on the held ValueState.
 */
package app.auth.signin

import app.fields.ValueState

internal class NameSetterLambda(
    private val nameState: ValueState,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        nameState.update(p1)
    }
}
