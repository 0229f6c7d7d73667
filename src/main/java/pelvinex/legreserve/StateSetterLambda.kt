package pelvinex.legreserve

import a0.u0_2
import forms.PasswordFieldState

class StateSetterLambda(private val target: Any, private val kind: Int) : (Any) -> Unit {
	override operator fun invoke(input: Any) {
		// Kind 0 expects a Boolean input and any other kind a String, so a mismatched input fails
		// the cast.
		when (kind) {
			0 -> {
				(target as u0_2<Boolean>).value = input as Boolean
			}
			else -> {
				(target as PasswordFieldState).update(input as String)
			}
		}
	}
}
