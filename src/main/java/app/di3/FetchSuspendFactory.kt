package app.di3

import callback.ResultHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * As a single, the function itself is shared; each run calls handle() on whatever ResultHandler
 * the scope yields.
 */
data object FetchSuspendFactory :
    (Scope, ParametersHolder) -> suspend () -> Any {
    // The handler is resolved each time the returned function runs, not when it is created.
    override fun invoke(scope: Scope, p: ParametersHolder): suspend () -> Any = {
        val handler = scope.get<ResultHandler>(
            qualifier = null,
            parameters = null
        )
        handler.handle()
    }
}
