package onboardingcards

import onboardingcardmodel.OnboardingCard

/**
 * Gives the cards the onboarding shows, in order.
 */
interface OnboardingCardsProvider {
    /**
     * @param isDefaultCoordinate whether the user is at the app's default coordinate.
     * @param hasOnboardingCoordinate whether a coordinate of its own leads the onboarding.
     */
    fun buildFeatures(
        features: List<*>,
        isDefaultCoordinate: Boolean,
        hasOnboardingCoordinate: Boolean,
    ): List<OnboardingCard>
}
