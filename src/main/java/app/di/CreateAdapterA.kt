/*
 * Wraps the Config that scope.a resolves in a new ConfigAdapterA, ignoring the second argument.
 */
package app.di

import G3.Config
import I3.ConfigAdapterA
import Vl.a_2
import Yl.b_2

val createAdapterA: Function2<b_2, a_2, ConfigAdapterA> = { scope, _ -> ConfigAdapterA(scope.a(null, null, Config::class) as Config) }
