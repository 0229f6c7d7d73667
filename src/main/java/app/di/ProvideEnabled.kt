/*
 * Resolves Config from the scope and returns its enabled flag; a non-Config result fails the cast.
 */
package app.di

import G3.Config
import Vl.a_2
import Yl.b_2

val provideEnabled: Function2<b_2, a_2, Boolean> = { scope, _ -> (scope.a(null, null, Config::class) as Config).enabled }
