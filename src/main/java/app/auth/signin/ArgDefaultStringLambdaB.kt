/*
 * Applies the string type to the given NavArgumentBuilder. As an object it keeps no state, so one
 * instance can configure any number of arguments.
 */
package app.auth.signin

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

// Navigation argument: nullable, default null.
internal object ArgDefaultStringLambdaB : (NavArgumentBuilder) -> Unit {
    override fun invoke(p1: NavArgumentBuilder) {
        p1.type = NavType.StringType
        p1.nullable = true
        p1.defaultValue = null
    }
}
