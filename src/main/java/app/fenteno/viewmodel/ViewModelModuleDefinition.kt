package app.fenteno.viewmodel

import home.HomeViewModel
import org.koin.core.module.Module

internal object ViewModelModuleDefinition : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // Registered as a factory in the root scope, so each request gets a new HomeViewModel
        // from HomeViewModelFactory rather than a shared one.
        module.factory<HomeViewModel> { params -> HomeViewModelFactory(this, params) }
    }
}
