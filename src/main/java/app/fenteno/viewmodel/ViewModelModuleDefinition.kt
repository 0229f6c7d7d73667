package app.fenteno.viewmodel

import home.HomeViewModel
import itinerary.ItineraryListActions
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

internal object ViewModelModuleDefinition : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // Registered with Kind.Factory in the root scope, so each request gets a new HomeViewModel
        // from HomeViewModelFactory rather than a shared one.
        ItineraryListActions.addFactory(
            BeanDefinition(
                scopeQualifier = ScopeRegistry.rootScopeQualifier,
                qualifier = null,
                primaryType = HomeViewModel::class,
                kind = Kind.Factory,
                definition = HomeViewModelFactory,
                secondaryTypes = emptyList(),
            ),
            module,
        )
    }
}
