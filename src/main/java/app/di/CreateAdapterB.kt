/*
 * Wraps the Config that scope.a resolves in a new ConfigAdapterB, ignoring the second argument.
 */
package app.di

import G3.Config
import I3.ConfigAdapterB
import Vl.a_2
import Yl.b_2

val createAdapterB: Function2<b_2, a_2, ConfigAdapterB> = { scope, _ -> ConfigAdapterB(scope.a(null, null, Config::class) as Config) }
