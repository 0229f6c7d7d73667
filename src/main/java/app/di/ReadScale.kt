/*
 * Resolves Config from the scope and returns its scale property as a Float.
 */
package app.di

import G3.Config
import Vl.a_2
import Yl.b_2

val readScale: Function2<b_2, a_2, Float> = { scope, _ -> (scope.a(null, null, Config::class) as Config).scale }
