/*
 * Returns a suspend action that calls updateEnabled(false) on the scope's PushTokenProvider.
 */
package app.di3

import p9.PushTokenProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConsentCheckFactory : (Scope, ParametersHolder) -> suspend () -> Unit {
    /**
     * The lookup happens on each run, not when the factory is invoked.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): suspend () -> Unit = {
        val n = scope.get<PushTokenProvider>()
        n.updateEnabled(false)
    }
}
