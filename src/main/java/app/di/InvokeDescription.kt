/*
 * Resolves Config from the scope and returns its description() string; the second argument is
 * unused.
 */
package app.di

import G3.Config
import Vl.a_2
import Yl.b_2

val invokeDescription: Function2<b_2, a_2, String> = { scope, _ -> (scope.a(null, null, Config::class) as Config).description() }
