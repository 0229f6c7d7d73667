package app.auth.signin

import a0.v1_2
import app.fields.FilterTextState
import app.signup.SignUpResult

internal class TitleLambda(
    private val source: SignUpResult?,
    private val filter: (String) -> Boolean,
) : () -> Any {
    /**
     * Starts with an empty name when source or its username is null.
     */
    override fun invoke(): Any =
        v1_2.g(FilterTextState(FilterLambda(filter, 0), source?.username() ?: ""))
}
