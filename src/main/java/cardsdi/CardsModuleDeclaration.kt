package cardsdi

import app.onboarding.di.OnboardingConfigProvider
import onboardingcards.OnboardingCardsProvider
import org.koin.core.module.Module

/**
 * Declares the onboarding cards module: [configProvider] supplies the cards provider.
 */
class CardsModuleDeclaration(private val configProvider: OnboardingConfigProvider) : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<OnboardingCardsProvider> { with(configProvider) { provideOnboarding() } }
    }
}
