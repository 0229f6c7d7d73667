/*
 * Applies an input to one of two targets chosen by kind: 0 sets a Boolean MutableState, and any
 * other kind updates a PasswordFieldState with a String.
 */
package pelvinex.legreserve

import androidx.compose.runtime.MutableState
import forms.PasswordFieldState

class StateSetterLambda(private val target: Any, private val kind: Int) : (Any) -> Unit {
	override operator fun invoke(input: Any) {
		// A target or input of the wrong type for the kind throws ClassCastException.
		when (kind) {
			0 -> {
				(target as MutableState<Boolean>).value = input as Boolean
			}
			else -> {
				(target as PasswordFieldState).update(input as String)
			}
		}
	}
}
