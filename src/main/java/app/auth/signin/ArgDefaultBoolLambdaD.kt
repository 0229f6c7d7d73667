/*
 * Sets the given builder's type to NavType.BoolType. Because it is an object, one instance serves
 * every argument that reuses this setup.
 */
package app.auth.signin

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

// Navigation argument: not nullable, default false.
internal object ArgDefaultBoolLambdaD : (NavArgumentBuilder) -> Unit {
    override fun invoke(p1: NavArgumentBuilder) {
        p1.type = NavType.BoolType
        p1.nullable = false
        p1.defaultValue = false
    }
}
