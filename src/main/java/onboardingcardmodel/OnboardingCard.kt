package onboardingcardmodel

/**
 * One onboarding card: an id resource, a drawable and string resources; [description] is null
 * for a title-only card.
 */
data class OnboardingCard(
    val id: Int,
    val image: Int,
    val title: Int,
    val description: Int? = null,
)
