/*
 * Builds a ScreenViewModel from the scope's SettingsRepository and ignores any passed parameters.
 */
package app.di2

import app.repository.SettingsRepository
import app.viewmodel.ScreenViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ScreenViewModelFactory: (Scope, ParametersHolder) -> ScreenViewModel = { scope, _ ->
    ScreenViewModel(
        scope.get<SettingsRepository>(),
    )
}
