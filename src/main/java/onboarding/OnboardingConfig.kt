package onboarding

import requests.OnboardingRequest

/**
 * The onboarding set-up of the app together with access to the stored onboarding data.
 */
interface OnboardingConfig {
    val onboardingConfiguration: OnboardingConfiguration

    /** The answer the request asks for, null for an update. */
    fun process(request: OnboardingRequest): Any?
}
