/*
 * Koin factory that constructs a new RepositoryImpl on every call; scope and parameters are
 * unused.
 */
package app.di3

import app.repository.RepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RepositoryFactory : (Scope, ParametersHolder) -> RepositoryImpl {
    override fun invoke(scope: Scope, params: ParametersHolder): RepositoryImpl =
        RepositoryImpl()
}
