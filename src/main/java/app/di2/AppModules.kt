package app.di2

import app.viewmodel.DashboardViewModel
import app.viewmodel.ScreenViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Both view models are factory definitions in the root scope, so each request builds a new one.
 * (The first commit spelled out the inlined body of `factory`; the root scope qualifier it used is
 * internal to Koin, so this is the DSL form of the same definitions.)
 */
val appModule: Module = module {
    factory<ScreenViewModel>(definition = ScreenViewModelFactory)
    factory<DashboardViewModel>(definition = DashboardViewModelFactory)
}
