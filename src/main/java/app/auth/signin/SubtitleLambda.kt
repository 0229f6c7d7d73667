/*
 * Initializer that builds a new MutableState holding a ValueState seeded with the sign-up result's
 * email. It falls back to an empty string when the chain yields null.
 */
package app.auth.signin

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.fields.ValueState
import app.signup.SignUpResult

internal class SubtitleLambda(
    private val source: SignUpResult?,
) : () -> MutableState<ValueState> {
    override fun invoke(): MutableState<ValueState> =
        mutableStateOf(ValueState(source?.email() ?: ""))
}
