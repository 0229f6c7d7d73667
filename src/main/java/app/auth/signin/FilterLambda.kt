package app.auth.signin

import androidx.compose.runtime.MutableIntState
import app.fields.FilterTextRules

internal class FilterLambda(
    private val target: Any,
    private val kind: Int,
) : (Any) -> Any {
    // Kind 0 checks a name against the rules and the given predicate; any other kind forwards an int to the target.
    override fun invoke(p1: Any): Any = when (kind) {
        0 -> {
            val name = p1 as String
            // The predicate runs only for names FilterTextRules.isDefault rejects; an argument of
            // the wrong type throws ClassCastException.
            FilterTextRules.isDefault(name) || (target as (String) -> Boolean).invoke(name)
        }
        else -> {
            val id = (p1 as Number).toInt()
            (target as MutableIntState).intValue = id
            Unit
        }
    }
}
