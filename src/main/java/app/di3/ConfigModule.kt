/*
 * Koin definition that returns a fresh ConfigStore on every call, ignoring scope and parameters.
 */
package app.di3

import config.ConfigStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConfigModule : Function2<Scope, ParametersHolder, ConfigStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfigStore {
        return ConfigStore()
    }

}
