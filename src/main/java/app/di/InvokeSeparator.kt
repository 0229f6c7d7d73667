/*
 * Resolves Config from the scope and returns its separator() as a Char.
 */
package app.di

import G3.Config
import Vl.a_2
import Yl.b_2

val invokeSeparator: Function2<b_2, a_2, Char> = { scope, _ -> (scope.a(null, null, Config::class) as Config).separator() }
