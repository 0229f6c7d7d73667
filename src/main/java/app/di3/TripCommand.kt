package app.di3

import app.analytics.screens.TripActions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [TripActions] declares no members yet, so the instance needs nothing from the scope.
 */
object TripCommand : (Scope, ParametersHolder) -> TripActions {
    override fun invoke(scope: Scope, params: ParametersHolder): TripActions = object : TripActions {}
}
