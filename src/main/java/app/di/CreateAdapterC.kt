/*
 * Wraps the Config that scope.a resolves in a new ConfigAdapterC, ignoring the second argument.
 */
package app.di

import G3.Config
import I3.ConfigAdapterC
import Vl.a_2
import Yl.b_2

val createAdapterC: Function2<b_2, a_2, ConfigAdapterC> = { scope, _ -> ConfigAdapterC(scope.a(null, null, Config::class) as Config) }
