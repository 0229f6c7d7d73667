/*
 * Builds a fixed list of onboarding cards from integer IDs and ignores the features argument; the
 * two flags only decide which cards appear.
 */
package app.onboarding.di

import onboardingcardmodel.OnboardingCard
import onboardingcards.OnboardingCardsProvider

internal object OnboardingFeatures : OnboardingCardsProvider {
    /**
     * listOfNotNull drops the null left when hasOnboardingCoordinate is false, so the result holds
     * three or four cards. For example, with both flags true the list is this coordinate card, the
     * two fixed cards, then the default-coordinate variant.
     */
    override fun buildFeatures(
        features: List<*>,
        isDefaultCoordinate: Boolean,
        hasOnboardingCoordinate: Boolean,
    ): List<OnboardingCard> =
        listOfNotNull(
            if (hasOnboardingCoordinate) {
                // Only this first card is optional; the last card always appears, in one of two
                // three-argument forms chosen by isDefaultCoordinate.
                OnboardingCard(
                    2131362268,
                    2131231368,
                    2131953466,
                    2131952587
                )
            } else null,
            OnboardingCard(
                2131362254,
                2131231440,
                2131952289,
                2131952579,
            ),
            OnboardingCard(
                2131362267,
                2131231572,
                2131953171,
                2131952586
            ),
            if (isDefaultCoordinate) OnboardingCard(
                2131362262,
                2131231467,
                2131952427,
            ) else OnboardingCard(
                2131362261,
                2131231465,
                2131952424,
            ),
        )
}
