/*
 * Resolves Config from the scope and returns its capacity() value, computed on every call.
 */
package app.di

import G3.Config
import Vl.a_2
import Yl.b_2

val invokeCapacity: Function2<b_2, a_2, Int> = { scope, _ -> (scope.a(null, null, Config::class) as Config).capacity() }
