/*
 * Koin definition function that builds a new ApiClient on each call, from the scope's Android
 * context and the base URL that AppSettings supplies.
 */
package app.di3

import client.ApiClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.AppSettings

data object ApiClientModule : Function2<Scope, ParametersHolder, ApiClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApiClient {
        // AppSettings must already be registered in this scope, or resolution fails before the
        // client is built.
        val settings = scope.get<AppSettings>(
            qualifier = null,
            parameters = null
        )
        return ApiClient(scope.androidContext(), settings.baseUrl())
    }

}
