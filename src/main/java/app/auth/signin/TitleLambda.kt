/*
 * Creates a fresh MutableState holding a FilterTextState. Its initial text is the sign-up
 * username, or empty when that is null. Its check accepts text that FilterTextRules.isDefault
 * passes or that the filter predicate accepts, through FilterLambda kind 0.
 */
package app.auth.signin

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.fields.FilterTextState
import app.signup.SignUpResult

internal class TitleLambda(
    private val source: SignUpResult?,
    private val filter: (String) -> Boolean,
) : () -> MutableState<FilterTextState> {
    override fun invoke(): MutableState<FilterTextState> =
        mutableStateOf(FilterTextState({ FilterLambda(filter, 0)(it) as Boolean }, source?.username() ?: ""))
}
