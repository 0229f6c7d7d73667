/*
 * Resolves Config from the scope and returns its weight() as a Double.
 */
package app.di

import G3.Config
import Vl.a_2
import Yl.b_2

val invokeWeight: Function2<b_2, a_2, Double> = { scope, _ -> (scope.a(null, null, Config::class) as Config).weight() }
