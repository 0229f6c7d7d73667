package requests

/**
 * A question or an update about the user's onboarding.
 */
sealed interface OnboardingRequest {
    /** Answers whether the user completed the onboarding, as a Boolean. */
    data object IsCompleted : OnboardingRequest

    /** Records that the user completed the onboarding; answers null. */
    data object Complete : OnboardingRequest
}
