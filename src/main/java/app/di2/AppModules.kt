package app.di2

import app.di3.ItineraryListActions
import app.viewmodel.DashboardViewModel
import app.viewmodel.ScreenViewModel
import kotlin.reflect.KClass

val appModule: Ul.a_2 = Zl.a_2.a { module: Ul.a_2 ->
    val kind = Rl.c_2.Factory
    val secondaryTypes = emptyList<KClass<*>>()
    val rootScopeQualifier = Xl.b_2.c
    // Both view models are registered as factory definitions in the root scope
    module.b(
        Sl.a_2(
            Rl.a_2(rootScopeQualifier, ScreenViewModel::class, null, ScreenViewModelFactory, kind, secondaryTypes),
        ),
    )
    // Unlike ScreenViewModel, this definition is passed with the module to
    // ItineraryListActions.register instead of going to module.b directly.
    ItineraryListActions.register(
        Rl.a_2(rootScopeQualifier, DashboardViewModel::class, null, DashboardViewModelFactory, kind, secondaryTypes),
        module,
    )
}
