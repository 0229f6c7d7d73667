/*
 * Koin definition that constructs a new HttpClient on each call, without consulting scope or
 * parameters.
 */
package app.di3

import http.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

data object HttpClientModule : Function2<Scope, ParametersHolder, HttpClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HttpClient {
        return HttpClient()
    }
}
