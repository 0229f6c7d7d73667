package app.di

import G3.Config
import Vl.a_2
import Yl.b_2

/**
 * The lookup still runs, so a null result throws before false is returned.
 */
val checkFlagTwo: Function2<b_2, a_2, Boolean> = { scope, _ ->
    // The config is resolved but not consulted; the result is always false.
    scope.a(null, null, Config::class) as Config
    false
}
