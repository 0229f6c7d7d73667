/*
 * Returns a suspend action whose result is getTokenValue from the scope's PushTokenProvider, typed
 * as Any?.
 */
package app.di3

import p9.PushTokenProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConsentStatusFactory : (Scope, ParametersHolder) -> suspend () -> Any? {
    /**
     * The provider is resolved per invocation.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): suspend () -> Any? = suspend {
        scope.get<PushTokenProvider>().getTokenValue()
    }
}
