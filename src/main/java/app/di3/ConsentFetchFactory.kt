/*
 * Returns a suspend action that yields the result of handleMessage on the scope's
 * PushTokenProvider.
 */
package app.di3

import p9.PushTokenProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConsentFetchFactory : (Scope, ParametersHolder) -> suspend () -> Any? {
    /**
     * The provider is resolved on every invocation.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): suspend () -> Any? = suspend {
        scope.get<PushTokenProvider>().handleMessage()
    }
}
