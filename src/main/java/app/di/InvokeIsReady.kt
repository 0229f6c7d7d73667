/*
 * Resolves Config from the scope and returns isReady(); a non-Config result fails the cast.
 */
package app.di

import G3.Config
import Vl.a_2
import Yl.b_2

val invokeIsReady: Function2<b_2, a_2, Boolean> = { scope, _ -> (scope.a(null, null, Config::class) as Config).isReady() }
