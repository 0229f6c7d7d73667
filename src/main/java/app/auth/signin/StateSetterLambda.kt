/*
 * Setter whose behaviour depends on kind. Kind 0 expects a FilterTextState target and a String;
 * any other kind expects a MutableState<Boolean> and a Boolean. A mismatched pair throws
 * ClassCastException.
 */
package app.auth.signin

import androidx.compose.runtime.MutableState
import app.fields.FilterTextState

internal class StateSetterLambda(
    private val target: Any,
    private val kind: Int,
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> (target as FilterTextState).update(p1 as String)
            else -> (target as MutableState<Boolean>).value = p1 as Boolean
        }
    }
}
