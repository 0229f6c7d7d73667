/*
 * Supplies ReserveController as a ReserveService built around the scope's AppConfig.
 */
package app.di3

import app.analytics.screens.ReserveController
import app.services.AppConfig
import app.services.ReserveService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReserveControllerFactory : (Scope, ParametersHolder) -> ReserveController {
    /**
     * Each call builds a new ReserveService; scope.get throws if AppConfig is unbound.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ReserveController =
        ReserveService(appConfig = scope.get<AppConfig>())
}
