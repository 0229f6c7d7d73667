/*
 * Koin definition that returns the Contracts object itself rather than constructing one, ignoring
 * scope and parameters.
 */
package app.di3

import contracts.Contracts
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

data object ProviderModule : Function2<Scope, ParametersHolder, Contracts> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Contracts {
        return Contracts
    }
}
