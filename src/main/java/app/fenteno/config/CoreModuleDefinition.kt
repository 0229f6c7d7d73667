package app.fenteno.config

import app.onboarding.di.DefinitionFactory
import onboarding.OnboardingConfig
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

/**
 * Core module holding the app's singleton definitions.
 */
internal object CoreModuleDefinition : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // OnboardingConfig is registered as an unqualified root-scope singleton, so it is looked
        // up by type alone. SingletonFactory builds it.
        val factory = DefinitionFactory.addSingle(
            BeanDefinition(
                scopeQualifier = ScopeRegistry.rootScopeQualifier,
                qualifier = null,
                primaryType = OnboardingConfig::class,
                kind = Kind.Singleton,
                definition = SingletonFactory,
                secondaryTypes = emptyList(),
            ),
            module,
        )
        // Singletons of a module created at start are registered for eager creation.
        if (module.a) {
            module.c.add(factory)
        }
    }
}
