package app.auth.signin

import a0.v1_2
import app.fields.ValueState
import app.signup.SignUpResult

internal class SubtitleLambda(
    private val source: SignUpResult?,
) : () -> Any {
    /**
     * Starts with an empty value when source or its email is null.
     */
    override fun invoke(): Any =
        v1_2.g(ValueState(source?.email() ?: ""))
}
