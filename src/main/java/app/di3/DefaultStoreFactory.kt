/*
 * Koin factory that builds a new DefaultStore per call, ignoring both the scope and the
 * parameters.
 */
package app.di3

import app.store.DefaultStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DefaultStoreFactory : (Scope, ParametersHolder) -> DefaultStore {
    override fun invoke(scope: Scope, params: ParametersHolder): DefaultStore =
        DefaultStore()
}
