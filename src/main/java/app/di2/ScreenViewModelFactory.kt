package app.di2

import app.repository.SettingsRepository
import app.viewmodel.ScreenViewModel

/**
 * The second parameter is ignored; only SettingsRepository is looked up from the scope.
 */
val ScreenViewModelFactory: (Yl.b_2, Vl.a_2) -> ScreenViewModel = { scope, _ ->
    ScreenViewModel(
        scope.a(null, null, SettingsRepository::class) as SettingsRepository,
    )
}
