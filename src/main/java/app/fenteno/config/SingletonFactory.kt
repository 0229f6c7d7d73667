/*
 * Builds the OnboardingConfigImpl behind CoreModuleDefinition's singleton, from HomeShortcuts and
 * the OnboardingRepository resolved out of the given scope.
 */
package app.fenteno.config

import app.onboarding.di.OnboardingConfigImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.OnboardingRepository

internal object SingletonFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder) = OnboardingConfigImpl(
        HomeShortcuts.shortcuts,
        scope.get<OnboardingRepository>(),
    )
}
