/*
 * Returns OnboardingFeatures by default; an override runs in a Koin Scope, so it can resolve its
 * provider there.
 */
package app.onboarding.di

import onboardingcards.OnboardingCardsProvider
import org.koin.core.scope.Scope

open class OnboardingConfigProvider {
    open fun Scope.provideOnboarding(): OnboardingCardsProvider {
        return OnboardingFeatures
    }
}
