package app.di

import G3.Config
import Vl.a_2
import Yl.b_2

/**
 * Removing the lookup would also drop the cast failure on a non-Config result.
 */
val checkFlagOne: Function2<b_2, a_2, Boolean> = { scope, _ ->
    // The config is resolved but not consulted; the result is always false.
    scope.a(null, null, Config::class) as Config
    false
}
