package app.fenteno.config

import onboarding.OnboardingConfig
import org.koin.core.module.Module

/**
 * Core module holding the app's singleton definitions.
 */
internal object CoreModuleDefinition : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // OnboardingConfig is registered as an unqualified root-scope singleton, so it is looked
        // up by type alone. SingletonFactory builds it. Singletons of a module created at start
        // are registered for eager creation.
        module.single<OnboardingConfig> { params -> SingletonFactory(this, params) }
    }
}
