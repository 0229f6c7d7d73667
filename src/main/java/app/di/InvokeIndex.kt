/*
 * Resolves Config from the scope and returns its index() value; the second argument is unused.
 */
package app.di

import G3.Config
import Vl.a_2
import Yl.b_2

val invokeIndex: Function2<b_2, a_2, Int> = { scope, _ -> (scope.a(null, null, Config::class) as Config).index() }
